/*
 * Renders one consultation thread as a chat-style list: an opening question row, then text, image
 * or voice messages on the right for items whose type is "1" and on the left for all other types.
 * getItemViewType picks one of seven row types from each item's receiveId, type, media fields and
 * the canViewContent flag, and getView inflates or reuses the layout for that type and fills it. A
 * list of PublishTimeModel entries is kept in step with the items by position and rebuilt on every
 * notifyDataSetChanged; it supplies each row's time label. Picture clicks open a full-screen
 * pager. A speech-icon click asks the hosting AskDetailActivity to play the audio; for an unplayed
 * left voice item it also marks the item played locally and reports that to the server.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.AskDetailActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskInfoListResultBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskReceiveListItemBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommonResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.TimeFormatter;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.DoctorUrlFormatter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.BaseInflaterAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.garvalio.lehelper.bean.UserInfo;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.Md5Utils;
import com.garvalio.lehelper.util.FileUtils2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.CropTransform;
import com.garvalio.lehelper.util.intent.UrlUtils;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the context and inflater it inherits from BaseInflaterAdapter. Each row's layout and holder
 * class are fixed by its view type, and right rows show the resident's head while left rows show
 * the doctor's head from askInfo.
 */
public class AskDetailAdapter extends BaseInflaterAdapter {

    /**
     * The type values must stay in the range 0 to TYPE_COUNT - 1, because ListView uses them as
     * indexes into its pools of recycled views.
     */
    private static final int TYPE_FIRST_ASK = 0;
    private static final int TYPE_RIGHT_TEXT = 1;
    private static final int TYPE_RIGHT_IMAGE = 2;
    private static final int TYPE_RIGHT_VOICE = 3;
    public static final int TYPE_LEFT_TEXT = 4;
    public static final int TYPE_LEFT_IMAGE = 5;
    public static final int TYPE_LEFT_VOICE = 6;

    /**
     * Must match the number of distinct type constants. A recycled view is only handed back to
     * getView for a row of the same type, and the holder casts in getView depend on that.
     */
    private static final int TYPE_COUNT = 7;
    private View.OnClickListener headClickListener;
    /**
     * When false, no item gets an image or voice row type, and the first-ask row hides the name,
     * area, pictures and tip and shows noShowImageView instead.
     */
    private final boolean canViewContent;
    /**
     * Applied after canViewContent in getView, so it hides the name, area and tip even when
     * content is viewable. It also changes which sex values get which icon.
     */
    private final boolean hideResidentInfo;

    /**
     * Held by reference. timeModels is indexed in step with it, so any change to this list must be
     * followed by notifyDataSetChanged before the next getView.
     */
    private final ArrayList<AskReceiveListItemBean> items;

    class ItemState {
        boolean dirty = false;
        long lastUpdateTime = 0L;
    }

    /**
     * Compared with each voice row's audioUrl. The initial empty string matches no voice row,
     * because a voice type is only chosen when audioUrl is non-empty.
     */
    private String playingUrl = "";

    /**
     * One entry per item, in the same order, rebuilt by refreshTimeModels.
     */
    private final ArrayList<PublishTimeModel> timeModels = new ArrayList<PublishTimeModel>();
    /**
     * Shown in the first-ask row's remind view only when non-empty and canViewContent is true.
     */
    private String tipText = "";

    private int lastClickedPosition;
    private String htmlSource;
    private CharSequence parsedHtml;

    /**
     * Pixel bounds for the voice bubble width, set once in the constructor from dp values.
     */
    private int minBubbleWidth = 0;
    private int maxBubbleWidth = 0;
    /**
     * imageWidth is the crop width for image bubbles, and imageCornerRadius rounds their corners
     * after cropping.
     */
    private final int imageWidth;
    private final int imageCornerRadius;
    /**
     * 显示每一个视图有一个holder
     */
    class FirstAskViewHolder {
        TextView timeText;
        TextView nameText;
        ImageView sexIcon;
        TextView ageText;
        TextView areaText;
        TextView contentText;
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;
        LinearLayout noShowImageView;
        LinearLayout askRemindView;
        TextView tipView;
        RoundImageView headImage;
    }

    /**
     * 文字、图片、语音消息
     */
    class MessageViewHolder {
        /**
         * Each message type fills only the views its layout has. Text types leave pictureImage and
         * the speech views null, and image types leave contentText null, so each branch of getView
         * may touch only the fields its own type set.
         */
        TextView timeText;

        TextView contentText;
        ImageView pictureImage;
        ImageView speechIcon;
        ImageView speechNewIcon;
        TextView speechTimeText;
        ProgressBar soundProgress;
        LinearLayout contentContainer;
        RoundImageView headImage;
    }

    /**
     * 多图
     */
    class PhotoUrlHolder {
        /**
         * A new holder is built on every getView call and attached as the tag of each clickable
         * picture. The click listener therefore opens the URLs of the row last bound to that view.
         */
        ArrayList<String> imageUrls = new ArrayList<String>();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the adapter. It accepts only what 0x101 from loadHtmlText's worker thread and keeps
     * the Spanned only while htmlSource is non-empty.
     */
    private Handler htmlHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x101) {
                if (!TextUtils.isEmpty(htmlSource)) {
                    parsedHtml = (CharSequence) msg.obj;
                }
            }
        }
    };
    /**
     * Supplies doctorHeadUrl for every left-side row, so it must be non-null by the time a left
     * row is bound.
     */
    private AskInfoListResultBean askInfo;

    /**
     * Converts all dp sizes to pixels once and builds the time models. Items added later show
     * correctly only after notifyDataSetChanged.
     */
    public AskDetailAdapter(Context context, ArrayList<AskReceiveListItemBean> items, boolean canViewContent, boolean hideResidentInfo, AskInfoListResultBean askInfo, View.OnClickListener headClickListener) {
        super(context);
        this.askInfo = askInfo;
        this.headClickListener = headClickListener;
        this.items = items;

        this.canViewContent = canViewContent;
        this.hideResidentInfo = hideResidentInfo;

        this.minBubbleWidth = DisplayUtils.dpToPx(context, 34.0F);
        this.maxBubbleWidth = DisplayUtils.dpToPx(context, 235.0F);

        // Guarantees a positive range for voice bubble widths. For example, if dp conversion gave
        // equal min and max values, max becomes min plus 50 dp.
        if (this.maxBubbleWidth <= this.minBubbleWidth) {
            this.maxBubbleWidth = this.minBubbleWidth
                    + DisplayUtils.dpToPx(context, 50.0F);
        }

        this.imageWidth = DisplayUtils.dpToPx(context, 135.0F);
        this.imageCornerRadius = DisplayUtils.dpToPx(context, 5.0F);

        refreshTimeModels();
    }

    /**
     * Clears timeModels and builds one model per item, parsing timeValue from createTime, so index
     * i always matches items.get(i). Null or empty items leave the list empty. Only timeValue and
     * the first model's isForceShow are set here, while getView reads timeString and hides the
     * time label whenever it is empty.
     */
    public void refreshTimeModels() {
        timeModels.clear();
        if (!ListUtils.isEmpty(items)) {
            PublishTimeModel timeModel;
            for (AskReceiveListItemBean item : items) {
                timeModel = new PublishTimeModel();
                timeModel.timeValue = TimeFormatter.parseTime(item.createTime);
                timeModels.add(timeModel);
            }

            if (timeModels.size() > 0) {
                PublishTimeModel model = timeModels.get(0);
                model.isForceShow = true;
            }
        }
    }

    /**
     * Every data-change notification first rebuilds timeModels. An added or removed item therefore
     * can't leave timeModels.get(position) out of step or out of range.
     */
    @Override
    public void notifyDataSetChanged() {
        refreshTimeModels();
        super.notifyDataSetChanged();
    }

    /**
     * Calls the superclass notify directly and skips refreshTimeModels, since only playingUrl
     * changed. On rebind, the voice row whose audioUrl equals url shows the progress bar, and
     * every other voice row shows the speech icon.
     */
    public void setPlayingUrl(String url) {
        playingUrl = url;
        super.notifyDataSetChanged();
    }

    /**
     * Does not refresh the list itself; the tip appears on the next bind of the first-ask row.
     */
    public void setTipText(String t) {
        tipText = t;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * The order of the tests decides the type: receiveId "0" wins over everything, then type picks
     * the side, then image is checked before voice and voice before text. For example, an item
     * with type "1", a valid picUrl1 and an audioUrl becomes TYPE_RIGHT_IMAGE when canViewContent
     * is true and TYPE_RIGHT_TEXT when it is false.
     */
    @Override
    public int getItemViewType(int position) {

        AskReceiveListItemBean item = items.get(position);
        if (item == null)
            return super.getItemViewType(position);

        if("0".equals(item.receiveId))
            return TYPE_FIRST_ASK;
        else if (item.type.equals("1")) {
            if (UrlUtils.isValidUrl(item.picUrl1) && canViewContent)
                return TYPE_RIGHT_IMAGE;
            if (!(TextUtils.isEmpty(item.audioUrl)) && canViewContent)
                return TYPE_RIGHT_VOICE;
            return TYPE_RIGHT_TEXT;
        } else {
            if (UrlUtils.isValidUrl(item.picUrl1) && canViewContent)
                return TYPE_LEFT_IMAGE;
            if (!(TextUtils.isEmpty(item.audioUrl)) && canViewContent)
                return TYPE_LEFT_VOICE;
            return TYPE_LEFT_TEXT;
        }

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * The lint warning is suppressed because rows are inflated with a null parent, which means the
     * root layout parameters in each layout file are not applied.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        FirstAskViewHolder ai_holder = null;
        MessageViewHolder mi_holder = null;

        // A holder is built only for a newly inflated view. A recycled view already carries the
        // holder for its type in its tag, set in the branches below.
        if (convertView == null) {

            if (type == TYPE_FIRST_ASK) {
                convertView = inflater.inflate(R.layout.first_ask_item_lay,
                        null);
                ai_holder = new FirstAskViewHolder();

                ai_holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                ai_holder.nameText = (TextView) convertView
                        .findViewById(R.id.NameTv);
                ai_holder.sexIcon = (ImageView) convertView
                        .findViewById(R.id.sexIv);
                ai_holder.ageText = (TextView) convertView
                        .findViewById(R.id.AgeTv);
                ai_holder.contentText = (TextView) convertView
                        .findViewById(R.id.contentTv);
                ai_holder.firstImage = (ImageView) convertView
                        .findViewById(R.id.firstImg);
                ai_holder.secondImage = (ImageView) convertView
                        .findViewById(R.id.secendImg);
                ai_holder.thirdImage = (ImageView) convertView
                        .findViewById(R.id.thirdImg);
                ai_holder.noShowImageView = (LinearLayout) convertView
                        .findViewById(R.id.noShowImgView);
                ai_holder.askRemindView = (LinearLayout) convertView
                        .findViewById(R.id.askRemindView);
                ai_holder.tipView = (TextView) convertView
                        .findViewById(R.id.tipTv);
                ai_holder.areaText = (TextView) convertView
                        .findViewById(R.id.AreaTv);
                ai_holder.headImage = (RoundImageView) convertView.findViewById(R.id.askheadimg);
                convertView.setTag(ai_holder);

            } else if (type == TYPE_RIGHT_TEXT) {
                convertView = inflater.inflate(
                        R.layout.askdetail_right_text, null);
                mi_holder = new MessageViewHolder();
                mi_holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                mi_holder.contentText = (TextView) convertView
                        .findViewById(R.id.contentTv);
                mi_holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);
                mi_holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                // Each message layout makes its head image visible when it is created; later binds
                // change only its picture, tag and listener.
                mi_holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(mi_holder);
            } else if (type == TYPE_RIGHT_IMAGE) {
                convertView = inflater.inflate(
                        R.layout.askdetail_right_image, null);
                mi_holder = new MessageViewHolder();
                mi_holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV); //时间
                mi_holder.pictureImage = (ImageView) convertView
                        .findViewById(R.id.picIv);
                mi_holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);
                mi_holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                mi_holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(mi_holder);
            } else if (type == TYPE_RIGHT_VOICE) {
                convertView = inflater.inflate(
                        R.layout.askdetail_right_voice, null);
                mi_holder = new MessageViewHolder();
                mi_holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                mi_holder.speechNewIcon = (ImageView) convertView
                        .findViewById(R.id.speechIsNewIv);
                mi_holder.speechTimeText = (TextView) convertView
                        .findViewById(R.id.speechTimeText);
                mi_holder.speechIcon = (ImageView) convertView
                        .findViewById(R.id.speechIv);
                mi_holder.soundProgress = (ProgressBar) convertView
                        .findViewById(R.id.soundProgress);
                mi_holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);
                mi_holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                mi_holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(mi_holder);
            } else if (type == TYPE_LEFT_TEXT) {
                convertView = inflater.inflate(
                        R.layout.askdetail_left_text, null);
                mi_holder = new MessageViewHolder();
                mi_holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                mi_holder.contentText = (TextView) convertView
                        .findViewById(R.id.contentTv);
                mi_holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);
                mi_holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                mi_holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(mi_holder);
            } else if (type == TYPE_LEFT_IMAGE) {
                convertView = inflater.inflate(
                        R.layout.askdetail_left_image, null);
                mi_holder = new MessageViewHolder();
                mi_holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                mi_holder.pictureImage = (ImageView) convertView
                        .findViewById(R.id.picIv);
                mi_holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);
                mi_holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                mi_holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(mi_holder);
            } else if (type == TYPE_LEFT_VOICE) {
                convertView = inflater.inflate(
                        R.layout.askdetail_left_voice, null);
                mi_holder = new MessageViewHolder();
                mi_holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                mi_holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);
                mi_holder.soundProgress = (ProgressBar) convertView
                        .findViewById(R.id.soundProgress);
                mi_holder.speechIcon = (ImageView) convertView
                        .findViewById(R.id.speechIv);
                mi_holder.speechNewIcon = (ImageView) convertView
                        .findViewById(R.id.speechIsNewIv);
                mi_holder.speechTimeText = (TextView) convertView
                        .findViewById(R.id.speechTimeText);
                mi_holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                mi_holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(mi_holder);
            }
        } else {

            // These casts rely on getViewTypeCount and getItemViewType: a recycled view comes only
            // from a row of the same type, so its tag is the matching holder class.
            if (type == TYPE_FIRST_ASK) {
                ai_holder = (FirstAskViewHolder) convertView.getTag();
            } else {
                mi_holder = (MessageViewHolder) convertView.getTag();
            }
        }



        // items and timeModels are read at the same position. If items changed without
        // notifyDataSetChanged, timeModels.get can throw IndexOutOfBoundsException.
        final AskReceiveListItemBean infoBean = items.get(position);

        final PhotoUrlHolder pic_holder = new PhotoUrlHolder();

        PublishTimeModel model = timeModels.get(position);

        if (type == TYPE_FIRST_ASK && ai_holder != null) {

            // The time label is hidden rather than left blank when the model has no timeString, so
            // the row takes no space for it.
            if (TextUtils.isEmpty(model.timeString))
                ai_holder.timeText.setVisibility(View.GONE);
            else {
                ai_holder.timeText.setVisibility(View.VISIBLE);
                ai_holder.timeText.setText(model.timeString);
            }

            ai_holder.contentText.setText(infoBean.content);

            // Each of the three pictures is shown, and added to the preview list, only when its
            // URL is valid and content is viewable. The list keeps the order picUrl1, picUrl2,
            // picUrl3, with skipped pictures left out.
            if (UrlUtils.isValidUrl(infoBean.picUrl1) && canViewContent) {

                ai_holder.firstImage.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(infoBean.picUrl1)
                        .error(R.drawable.home_info_img)
                        .into(ai_holder.firstImage);
                Log.e("TAG",
                        "图片路径==="
                                + infoBean.picUrl1);
                // The literal text "/s." becomes "/l.", e.g. ".../s.1.jpg" becomes ".../l.1.jpg".
                // The rewritten URLs go only to the full-screen preview; the thumbnail still loads
                // the original.
                pic_holder.imageUrls.add(infoBean.picUrl1.replace("/s.",
                        "/l."));

            } else {
                ai_holder.firstImage.setVisibility(View.GONE);
            }

            if (UrlUtils.isValidUrl(infoBean.picUrl2) && canViewContent) {
                ai_holder.secondImage.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(infoBean.picUrl2)
                        .error(R.drawable.home_info_img)
                        .into(ai_holder.secondImage);
                pic_holder.imageUrls.add(infoBean.picUrl2.replace("/s.",
                        "/l."));
            } else {
                ai_holder.secondImage.setVisibility(View.GONE);
            }

            if (UrlUtils.isValidUrl(infoBean.picUrl3) && canViewContent) {

                ai_holder.thirdImage.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(infoBean.picUrl3)
                        .error(R.drawable.home_info_img)
                        .into(ai_holder.thirdImage);
                pic_holder.imageUrls.add(infoBean.picUrl3.replace("/s.",
                        "/l."));
            } else {
                ai_holder.thirdImage.setVisibility(View.GONE);
            }

            // The tip needs both a non-empty tipText and viewable content. hideResidentInfo can
            // still hide it further down.
            if (!TextUtils.isEmpty(tipText) && canViewContent) {

                ai_holder.askRemindView.setVisibility(View.VISIBLE);
                ai_holder.tipView.setText(tipText);
            } else {
                ai_holder.askRemindView.setVisibility(View.GONE);
            }



            // With canViewContent true, null names and areas are shown as empty text. With it
            // false, noShowImageView takes their place.
            if (canViewContent) {
                ai_holder.nameText.setVisibility(View.VISIBLE);
                ai_holder.nameText.setText(CommonUtils.nullToEmpty(infoBean.residentName));
                ai_holder.noShowImageView.setVisibility(View.GONE);
                ai_holder.areaText.setVisibility(View.VISIBLE);
                ai_holder.areaText.setText(CommonUtils.nullToEmpty(infoBean.residentAreaName));
            } else {
                ai_holder.nameText.setVisibility(View.GONE);
                ai_holder.areaText.setVisibility(View.GONE);
                ai_holder.noShowImageView.setVisibility(View.VISIBLE);
            }

            // Runs after the canViewContent block, so it overrides it. With hideResidentInfo set,
            // the name, area and tip stay hidden even when content is viewable, while
            // noShowImageView keeps whatever that block set.
            if(hideResidentInfo){
                ai_holder.nameText.setVisibility(View.GONE);
                ai_holder.areaText.setVisibility(View.GONE);
                ai_holder.askRemindView.setVisibility(View.GONE);
            }

            // The two paths treat unknown values differently: here anything other than "男" gets
            // the woman icon, while getSexIconRes gives the man icon to anything other than "女".
            // For example, a null residentSex shows the woman icon when hidden and the man icon
            // otherwise.
            if(hideResidentInfo){

                if("男".equals(infoBean.residentSex)){
                    ai_holder.sexIcon.setImageResource(R.drawable.inquiry_man);
                }else{
                    ai_holder.sexIcon.setImageResource(R.drawable.inquiry_woman);
                }

            }else{
                ai_holder.sexIcon.setImageResource(this.getSexIconRes(infoBean.residentSex));
            }

            // residentAge must be an integer string whenever it is non-empty, because
            // Integer.parseInt throws NumberFormatException otherwise. Parsing drops leading
            // zeros, so "07" shows as 7岁, and an empty age shows 保密.
            if (!TextUtils.isEmpty(infoBean.residentAge)) {
                ai_holder.ageText.setText(Integer.parseInt(infoBean.residentAge) + "岁");
            } else {
                ai_holder.ageText.setText("保密");
            }

            // This row loads any non-empty head URL, while message rows require
            // UrlUtils.isValidUrl; both fall back to loginman.
            if (!TextUtils.isEmpty(infoBean.residentHeadUrl)) {
                Picasso.with(context).load(infoBean.residentHeadUrl)
                        .error(R.drawable.loginman).into(ai_holder.headImage);
            } else {
                Picasso.with(context).load(R.drawable.loginman)
                        .into(ai_holder.headImage);
            }

            // All three pictures share one PhotoUrlHolder. The listener tells them apart by view
            // id and passes index 0, 1 or 2.
            ai_holder.firstImage.setTag(pic_holder);
            ai_holder.firstImage.setOnClickListener(itemClickListener);
            ai_holder.secondImage.setTag(pic_holder);
            ai_holder.secondImage.setOnClickListener(itemClickListener);
            ai_holder.thirdImage.setTag(pic_holder);
            ai_holder.thirdImage.setOnClickListener(itemClickListener);

        } else if (type == TYPE_RIGHT_TEXT) {
            if (TextUtils.isEmpty(model.timeString))
                mi_holder.timeText.setVisibility(View.GONE);
            else {
                mi_holder.timeText.setVisibility(View.VISIBLE);
                mi_holder.timeText.setText(model.timeString);
            }
            // This row also serves items demoted to text because canViewContent is false. A
            // non-blank picUrl1 is checked before audioUrl and replaces the content with the image
            // placeholder message. Because this uses isNotBlank rather than isValidUrl, a
            // non-blank but invalid picUrl1 also gets the placeholder.
            if (CommonUtils.isNotBlank(infoBean.picUrl1))
                mi_holder.contentText.setText("图片因隐私问题不能显示");
            else if (!TextUtils.isEmpty(infoBean.audioUrl))
                mi_holder.contentText.setText("声音因隐私问题不能显示");
            else {
                mi_holder.contentText.setText(infoBean.content);
            }

            // Right rows always show the resident's head, and nothing is bound to a click on it.
            if (UrlUtils.isValidUrl(infoBean.residentHeadUrl)) {
                Picasso.with(context).load(infoBean.residentHeadUrl)
                        .error(R.drawable.loginman).into(mi_holder.headImage);
            } else {
                Picasso.with(context).load(R.drawable.loginman)
                        .into(mi_holder.headImage);
            }

        } else if (type == TYPE_LEFT_TEXT) {
            if (TextUtils.isEmpty(model.timeString))
                mi_holder.timeText.setVisibility(View.GONE);
            else {
                mi_holder.timeText.setVisibility(View.VISIBLE);
                mi_holder.timeText.setText(model.timeString);
            }

            if (CommonUtils.isNotBlank(infoBean.picUrl1))
                mi_holder.contentText.setText("图片因隐私问题不能显示");
            else if (!TextUtils.isEmpty(infoBean.audioUrl))
                mi_holder.contentText.setText("声音因隐私问题不能显示");
            else {
                // Left-side content is parsed as HTML, so markup in it is rendered, while the
                // right text row sets its content as plain text.
                mi_holder.contentText.setText(Html.fromHtml(infoBean.content));
            }

            // Validity is checked on the raw doctorHeadUrl, but Picasso loads the URL returned by
            // DoctorUrlFormatter.formatUrl.
            if (UrlUtils.isValidUrl(askInfo.doctorHeadUrl)) {
                Picasso.with(context)
                        .load(DoctorUrlFormatter.formatUrl(askInfo.doctorHeadUrl))
                        .error(R.drawable.loginman).into(mi_holder.headImage);
            } else {
                Picasso.with(context).load(R.drawable.loginman)
                        .into(mi_holder.headImage);
            }

            // Only left rows get the head listener, with the position as its tag. Right rows are
            // separate view types, so a recycled right row never carries this listener.
            mi_holder.headImage.setTag(position);
            mi_holder.headImage.setOnClickListener(headClickListener);

        } else if (type == TYPE_RIGHT_IMAGE || type == TYPE_LEFT_IMAGE) {
            if (TextUtils.isEmpty(model.timeString))
                mi_holder.timeText.setVisibility(View.GONE);
            else {
                mi_holder.timeText.setVisibility(View.VISIBLE);
                mi_holder.timeText.setText(model.timeString);
            }

            // Both sides load the picture the same way. home_info_img is used as both placeholder
            // and error image, and the image is cropped to imageWidth and then rounded by
            // imageCornerRadius, in that order.
            Picasso.with(context)
                    .load(infoBean.picUrl1)
                    .placeholder(R.drawable.home_info_img)
                    .error(R.drawable.home_info_img)
                    .transform(new CropTransform(imageWidth, false))
                    .transform(
                            new ImageTransformBuilder().cornerRadius(
                                    (float) imageCornerRadius).build())
                    .into(mi_holder.pictureImage);
            // The list holds a single URL, and picIv clicks open index 0.
            pic_holder.imageUrls.add(infoBean.picUrl1.replace("/s.",
                    "/l."));
            mi_holder.pictureImage.setTag(pic_holder);
            mi_holder.pictureImage.setOnClickListener(itemClickListener);

            // Only left image rows get the doctor head and its click listener; right image rows
            // show the resident's head.
            if (type == TYPE_LEFT_IMAGE) {
                if (UrlUtils.isValidUrl(askInfo.doctorHeadUrl)) {
                    Picasso.with(context)
                            .load(DoctorUrlFormatter.formatUrl(askInfo.doctorHeadUrl))
                            .error(R.drawable.loginman)
                            .into(mi_holder.headImage);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.loginman)
                            .into(mi_holder.headImage);
                }

                mi_holder.headImage.setTag(position);
                mi_holder.headImage.setOnClickListener(headClickListener);
            } else if (type == TYPE_RIGHT_IMAGE) {
                if (UrlUtils.isValidUrl(infoBean.residentHeadUrl)) {
                    Picasso.with(context)
                            .load(infoBean.residentHeadUrl)
                            .error(R.drawable.loginman)
                            .into(mi_holder.headImage);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.loginman)
                            .into(mi_holder.headImage);
                }
            }

        } else if (type == TYPE_RIGHT_VOICE || type == TYPE_LEFT_VOICE) {
            if (TextUtils.isEmpty(model.timeString))
                mi_holder.timeText.setVisibility(View.GONE);
            else {
                mi_holder.timeText.setVisibility(View.VISIBLE);
                mi_holder.timeText.setText(model.timeString);
            }

            int bubbleWidthRange;
            int audioTime;
            int bubbleWidth;

            // 语音条宽度随时长的平方根增长，时长限制在0到60秒
            bubbleWidthRange = (maxBubbleWidth - minBubbleWidth);
            // audioTime must be an integer string, because Integer.valueOf throws
            // NumberFormatException otherwise. It is then clamped to the range 0 to 60.
            audioTime = Integer.valueOf(infoBean.audioTime);

            if (audioTime < 0)
                audioTime = 0;
            else if (audioTime > 60)
                audioTime = 60;

            // Suppose dpToPx gave min 68 and max 470, so the range is 402. A 15 s clip gets 402 *
            // sqrt(15/60) = 402 * 0.5 = 201, for a total width of 269 px. A clip of 60 s or more
            // gets 402, for a total width of 470 px.
            bubbleWidth = (int) (bubbleWidthRange * Math.sqrt(audioTime
                    * 1.0 / 60));
            // Zero seconds is sized as if it were one second, so the bubble keeps some length.
            // With the numbers above, 402 * sqrt(1/60) is about 51.9, cast to 51, for a width of
            // 119 px. The seconds label is then set INVISIBLE, so it keeps its space.
            if (audioTime == 0)
                bubbleWidth = (int) (bubbleWidthRange * Math
                        .sqrt(1.0 / 60));

            // New layout params are set on every bind, so a recycled bubble never keeps the
            // previous row's width.
            mi_holder.contentContainer.setLayoutParams(new LinearLayout.LayoutParams((bubbleWidth + minBubbleWidth),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mi_holder.contentContainer.requestLayout();

            mi_holder.speechTimeText.setText(audioTime + "\"");
            if (audioTime > 0)
                mi_holder.speechTimeText.setVisibility(View.VISIBLE);
            else
                mi_holder.speechTimeText.setVisibility(View.INVISIBLE);

            // The new-message dot appears only on left voice rows whose playStatus is not "1", and
            // right voice rows always hide it. playStatus must be non-null on left voice items.
            if (type == TYPE_RIGHT_VOICE)
                mi_holder.speechNewIcon.setVisibility(View.GONE);
            else {
                if (infoBean.playStatus.equals("1")) {
                    mi_holder.speechNewIcon.setVisibility(View.GONE);
                } else {
                    mi_holder.speechNewIcon.setVisibility(View.VISIBLE);
                }
            }

            // audioUrl is non-empty for every voice row, so a row matches only when the outside
            // caller has set this exact URL as playing.
            if (infoBean.audioUrl.equals(playingUrl)) {
                mi_holder.speechIcon.setVisibility(View.GONE);
                mi_holder.soundProgress.setVisibility(View.VISIBLE);
            } else {
                mi_holder.speechIcon.setVisibility(View.VISIBLE);
                mi_holder.soundProgress.setVisibility(View.GONE);
            }

            // The position tag is how the click listener finds the item behind a recycled icon.
            mi_holder.speechIcon.setTag(position);
            mi_holder.speechIcon.setOnClickListener(itemClickListener);

            if (type == TYPE_RIGHT_VOICE) {

                if (UrlUtils.isValidUrl(infoBean.residentHeadUrl)) {
                    Picasso.with(context)
                            .load(infoBean.residentHeadUrl)
                            .error(R.drawable.loginman)
                            .into(mi_holder.headImage);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.loginman)
                            .into(mi_holder.headImage);
                }
            } else if (type == TYPE_LEFT_VOICE) {

                if (UrlUtils.isValidUrl(askInfo.doctorHeadUrl)) {
                    Picasso.with(context)
                            .load(DoctorUrlFormatter.formatUrl(askInfo.doctorHeadUrl))
                            .error(R.drawable.loginman)
                            .into(mi_holder.headImage);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.loginman)
                            .into(mi_holder.headImage);
                }

                mi_holder.headImage.setTag(position);
                mi_holder.headImage.setOnClickListener(headClickListener);
            }

        }

        return convertView;
    }

    /**
     * Dispatches on view id and reads the tag set in getView: a PhotoUrlHolder for pictures and an
     * Integer position for the speech icon. picIv from either image bubble goes through the
     * first-picture branch and opens index 0.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.firstImg
                    || view.getId() == R.id.picIv) {
                PhotoUrlHolder pic_holder = (PhotoUrlHolder) view
                        .getTag();
                openImagePreview(0, pic_holder.imageUrls);
            } else if (view.getId() == R.id.secendImg) {
                PhotoUrlHolder pic_holder = (PhotoUrlHolder) view
                        .getTag();
                openImagePreview(1, pic_holder.imageUrls);
            } else if (view.getId() == R.id.thirdImg) {
                PhotoUrlHolder pic_holder = (PhotoUrlHolder) view
                        .getTag();
                openImagePreview(2, pic_holder.imageUrls);
            } else if (view.getId() == R.id.speechIv) {
                // The adapter's context must be an AskDetailActivity; otherwise the cast below
                // throws ClassCastException.
                int position = (Integer) view.getTag();
                String url = items.get(position).audioUrl;
                if (!TextUtils.isEmpty(url)) {
                    ((AskDetailActivity) context)
                            .playAudio(url);
                }
                // Only an unplayed left voice item is updated. playStatus moves from "0" to "1"
                // before notifyDataSetChanged, so the new-message dot is gone on rebind, and then
                // the server is told by receiveId. A second click finds "1" and reports nothing,
                // and no status value other than "0" is reported.
                if (getItemViewType(position) == TYPE_LEFT_VOICE
                        && items.get(position).playStatus
                        .equals("0")) {
                    items.get(position).playStatus = "1";
                    notifyDataSetChanged();

                    reportAudioPlayed(items.get(position).receiveId);
                }
            }
        }
    };

    /**
     * Parses text as HTML on a new thread, because the ImageGetter opens and reads each img source
     * URL synchronously, and then posts the Spanned to htmlHandler. htmlSource is set before the
     * thread starts, and it is also the field htmlHandler checks before keeping the result.
     */
    private void loadHtmlText(final String text) {

        htmlSource = text;
        new Thread(new Runnable() {
            // The Message is obtained when the Runnable is constructed, so each call sends its own
            // Message.
            Message message = Message.obtain();

            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        URL url;
                        try {
                            url = new URL(source);
                            // Each image is drawn at twice its intrinsic size; for example, a 40 x
                            // 20 image gets bounds of 80 x 40. On MalformedURLException or
                            // IOException the stack trace is printed and that image's drawable is
                            // returned as null.
                            drawable = Drawable.createFromStream(
                                    url.openStream(), null);
                            drawable.setBounds(0, 0,
                                    drawable.getIntrinsicWidth() * 2,
                                    drawable.getIntrinsicHeight() * 2);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return drawable;
                    }
                };

                Spanned sp = Html.fromHtml(htmlSource, imgGetter, null);
                message.what = 0x101;
                message.obj = sp;
                htmlHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Names the file with the MD5 of the URL plus .mp3 inside the cache folder, so the same URL
     * always resolves to the same file name.
     */
    private File getAudioCacheFile(String url) {
        final String md5Name = Md5Utils.md5(url);
        final String fileName = md5Name + ".mp3";
        return FileUtils2.getAppDataFile(context, "cache"
                + File.separator + fileName);
    }

    /**
     * The dwellerUpdateAudioStatus call is enqueued and runs asynchronously, so its result arrives
     * later in onResult. playStatus has already been changed locally by then and is not undone if
     * the call fails.
     */
    private void reportAudioPlayed(String receiveId) {

        Map<String, String> params = new HashMap<String, String>();


        params.put("verbId", "updateAudioStatus");
        params.put("id", receiveId);
        params.put("type", "0");


        ApiClient.getApiService().dwellerUpdateAudioStatus("0", receiveId, "410526")
                .enqueue(new JsonCallback<BaseResponse>(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String ErrorMsg) throws JSONException {

                        // The data is parsed only when its string form is not blank, and a flag of
                        // "0" maps it into CommonResult. Any parse error is printed and swallowed,
                        // so a failed report leaves the screen unchanged.
                        if (!CommonUtils.isBlank(response.getData().toString())) {
                            try {
                                JSONObject resultObj = new JSONObject(response.getData().toString());
                                if ("0".equals(resultObj.getString("flag"))) {
                                    CommonResult responseData = JsonUtil.fromJson(response.getData().toString(), CommonResult.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Passes the URL list and the starting index to PhotoViewViewPagerActivity under these two
     * extra keys, and starts it from the adapter's context.
     */
    private void openImagePreview(int idx, ArrayList<String> imagePaths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST",
                imagePaths);
        intent.putExtra("IMAGE_PATH_INDEX", idx);
        intent.setClass(context,
                PhotoViewViewPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only "女" gets the woman icon; null, empty and every other value get the man icon.
     */
    private int getSexIconRes(String sex) {
        if ("女".equals(sex)) {
            return R.drawable.inquiry_woman;
        } else {
            return R.drawable.inquiry_man;
        }
    }

    /**
     * Reads the private userInfo preferences into a new UserInfo each time it is called. Any
     * absent key leaves its field null, and keys must match exactly as written here.
     */
    public UserInfo loadUserInfoFromPrefs() {
        SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        UserInfo info = new UserInfo();
        info.setName(prefs.getString("name", null));
        info.setCommConfigSexId(prefs.getString("commConfigSexId", null));
        info.setCommConfigSexName(prefs.getString("connConfigSexName", null));
        info.setIdNo(prefs.getString("idNo", null));
        info.setEmail(prefs.getString("email", null));
        info.setMobileTel(prefs.getString("mobileTel", null));
        info.setPhoto(prefs.getString("photo", null));
        info.setUserId(prefs.getString("userId", null));
        info.setBirthday(prefs.getString("birthday", null));
        info.setPhotoFlag(prefs.getString("photoFlag", null));
        info.setSecurityUserBaseinfoId(prefs.getString(
                "securityUserBaseinfoId", null));

        return info;
    }

}
