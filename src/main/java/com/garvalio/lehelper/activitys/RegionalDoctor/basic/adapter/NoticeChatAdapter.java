/*
 * Shows a list of notice messages as chat bubbles, with each row's layout chosen by sender side
 * and by content type (picture, voice clip or text). getItemViewType picks one of six layouts, and
 * getView inflates it once, binds its views through a ChatViewHolder stored as the row tag, and
 * fills in the avatar, time label and content. The data list is shared with the caller, and
 * timeModels is rebuilt from it on every notifyDataSetChanged so that each position has a matching
 * time entry. Tapping a picture opens PhotoViewViewPagerActivity; tapping a voice icon asks the
 * hosting activity to play the clip and, for an unplayed left clip, marks it played locally and
 * reports it to the server.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.GroupAskInfoItem;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.ImageLoader3;
import com.garvalio.lehelper.util.ScreenUtils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.CropTransform;
import com.garvalio.lehelper.util.intent.UrlUtils;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeChatAdapter extends BaseInflaterAdapter {

    class ChatViewHolder {
        @ViewId(id = R.id.timeTV)
        TextView timeText;
        @ViewId(id = R.id.groupChatName)
        TextView nameText;
        @ViewId(id = R.id.contentTv)
        TextView contentText;
        @ViewId(id = R.id.picIv)
        ImageView picImage;
        @ViewId(id = R.id.speechIv)
        ImageView speechImage;
        @ViewId(id = R.id.speechIsNewIv)
        ImageView speechNewMark;
        @ViewId(id = R.id.speechTimeText)
        TextView speechTimeText;
        @ViewId(id = R.id.soundProgress)
        ProgressBar soundProgress;
        @ViewId(id = R.id.contentContainer)
        LinearLayout contentContainer;
        @ViewId(id = R.id.askheadimg)
        ImageView headImage;
    }

    /**
     * Set as the picture view's tag so the click listener can read the URLs to show; getView puts
     * exactly one URL in it.
     */
    class ImageTag {
        ArrayList<String> imageUrls = new ArrayList<>();
    }

    /**
     * The values 0 to 5 are the view types that getItemViewType returns, and they must stay below
     * getViewTypeCount for the list's view recycling to work.
     */
    private static final int TYPE_RIGHT_TEXT = 0;
    private static final int TYPE_RIGHT_IMAGE = 1;
    private static final int TYPE_RIGHT_VOICE = 2;
    private static final int TYPE_LEFT_TEXT = 3;
    private static final int TYPE_LEFT_IMAGE = 4;
    private static final int TYPE_LEFT_VOICE = 5;
    private static final int TYPE_OTHER = 6;
    private final String title;
    /**
     * Final and set to true in the constructor, so the rich-media checks in getItemViewType depend
     * only on the picture URL and audio URL.
     */
    private final boolean richMediaEnabled;
    /**
     * Starts empty, and voice rows need a non-empty audioUrl, so no row shows the progress bar
     * until setPlayingAudioUrl supplies a clip URL.
     */
    private String playingAudioUrl = "";
    private final int imageSize;
    private final int cornerRadius;
    /**
     * 180 * 1000 = 180000 milliseconds, which is three minutes.
     */
    private final static long MESSAGE_INTERVAL_MS = 180 * 1000;
    private final List<ResidentNoticeListDataReceiveBean> data;
    /**
     * Kept parallel to data: entry i holds the time for row i, and getView reads it by position,
     * so the two lists must be rebuilt together.
     */
    private final ArrayList<PublishTimeModel> timeModels = new ArrayList<PublishTimeModel>();
    private int bubbleMargin = 0;
    private int minBubbleWidth = 0;
    private int maxBubbleWidth = 0;
    private ResidentNoticeDetailActivity detailActivity;

    /**
     * Bubble sizes are converted from dp to pixels once here. The time models are built right
     * away, so getView can index them before the first notifyDataSetChanged.
     */
    public NoticeChatAdapter(Context context, List<ResidentNoticeListDataReceiveBean> data,
                             String title,ResidentNoticeDetailActivity detailActivity) {
        super(context);
        this.currentUser = UserManager.getInstance().getUser(context);
        this.data = data;
        this.richMediaEnabled = true;
        this.title = title;
        this.detailActivity=detailActivity;
        bubbleMargin = ScreenUtils.dpToPx(context, 5);
        minBubbleWidth = ScreenUtils.dpToPx(context, 34);
        maxBubbleWidth = ScreenUtils.dpToPx(context, 235);
        // Keeps bubbleRangeSpace in getView positive, so a longer clip never gives a narrower
        // bubble.
        if (maxBubbleWidth <= minBubbleWidth) {
            maxBubbleWidth = minBubbleWidth + ScreenUtils.dpToPx(context, 50);
        }
        imageSize = ScreenUtils.dpToPx(context, 135);
        cornerRadius = ScreenUtils.dpToPx(context, 5);
        refreshTimeModels();
    }

    /**
     * Makes one PublishTimeModel per data item, in list order. A null or empty list leaves
     * timeModels empty, and a null createTime throws at the contains check.
     */
    public void refreshTimeModels() {
        timeModels.clear();
        if (!CommonUtils.isListEmpty(data)) {
            for (ResidentNoticeListDataReceiveBean residentNoticeListDataReceiveBean : data) {

                PublishTimeModel timeModel = new PublishTimeModel();
                // A dash marks a formatted date string, which is first converted to a millisecond
                // string. Any other value must already be a decimal millisecond count, or
                // Long.parseLong throws NumberFormatException.
                if (residentNoticeListDataReceiveBean.createTime.contains("-")) {
                    timeModel.timeValue = Long.parseLong(convertTimeToMillis(residentNoticeListDataReceiveBean.createTime));
                } else {
                    timeModel.timeValue = Long.parseLong(residentNoticeListDataReceiveBean.createTime);
                }
                timeModels.add(timeModel);
            }
            // Flags the first row as forced-show before the list goes to
            // CommonUtils.fillTimeStrings, whose timeString values getView uses to show or hide
            // each time label.
            if (timeModels.size() > 0) {
                timeModels.get(0).isForceShow = true;
            }
            CommonUtils.fillTimeStrings(timeModels);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns the epoch
     * milliseconds as a decimal string for the caller to parse back into a long.
     */
    public String convertTimeToMillis(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //日期格式
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }//转换为毫秒数
        time = String.valueOf(date.getTime());
        return time;
    }

    /**
     * Joins the asker's name (three full-width spaces when empty), a sex label (the first label
     * for "0", the second for any other value, null included) and the community name, or a fixed
     * text when that is empty. Returns "" for a null asker.
     */
    private CharSequence buildAskerInfo(GroupAskInfoItem askerInfo) {
        CharSequence askerInfoDesc = "";
        if (askerInfo != null) {
            SpannableStringBuilder spAskerInfoDesc = new SpannableStringBuilder();
            if (TextUtils.isEmpty(askerInfo.name)) {
                spAskerInfoDesc.append("　　　");
            } else {
                spAskerInfoDesc.append(askerInfo.name);
            }
            if ("0".equals(askerInfo.sex)) {
                spAskerInfoDesc.append("（女） 　");
            } else {
                spAskerInfoDesc.append("（男） 　");
            }
            if (TextUtils.isEmpty(askerInfo.communityName)) {
                spAskerInfoDesc.append("社区未知");
            } else {
                spAskerInfoDesc.append(askerInfo.communityName);
            }
            askerInfoDesc = spAskerInfoDesc;
        }
        return askerInfoDesc;
    }

    /**
     * Rebuilds timeModels before redrawing, so rows added to or removed from the shared data list
     * keep a time entry at every position.
     */
    @Override
    public void notifyDataSetChanged() {
        refreshTimeModels();
        super.notifyDataSetChanged();
    }

    /**
     * Calls the superclass method directly: only the playing marker changes, so the time models do
     * not need rebuilding.
     */
    public void setPlayingAudioUrl(String playingAudioUrl) {
        this.playingAudioUrl = playingAudioUrl;
        super.notifyDataSetChanged();
    }

    /**
     * Matches the six distinct values that getItemViewType can return (0 to 5).
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * The order of checks sets priority: a valid picture URL wins over audio, and audio wins over
     * text. An item that has both picUrl1 and audioUrl is shown as an image row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_RIGHT_TEXT;
        ResidentNoticeListDataReceiveBean item = data.get(position);
        Log.e("TAG", "usertype===" + item.userType);
        // Only userType "1" goes on the left; every other value, null included, goes on the right.
        if ("1".equals(item.userType)) {
            if (UrlUtils.isUrl(item.picUrl1) && richMediaEnabled) {
                type = TYPE_LEFT_IMAGE;
            } else if (!TextUtils.isEmpty(item.audioUrl) && richMediaEnabled) {
                type = TYPE_LEFT_VOICE;
            } else {
                type = TYPE_LEFT_TEXT;
            }
        } else {
            if (UrlUtils.isUrl(item.picUrl1) && richMediaEnabled) {
                type = TYPE_RIGHT_IMAGE;
            } else if (!TextUtils.isEmpty(item.audioUrl) && richMediaEnabled) {
                type = TYPE_RIGHT_VOICE;
            } else {
                type = TYPE_RIGHT_TEXT;
            }
        }
        return type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The row position doubles as the id, so ids are not stable when items are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The type must be computed before inflating, because a recycled convertView is guaranteed by
     * the list view to come from a row of the same type.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        ChatViewHolder viewHolder = null;
        // Each branch inflates its own layout with no parent and caches the injected holder as the
        // view tag for later reuse.
        if (convertView == null) {
            Log.e("TAG", "usertype类型==" + type);
            if (type == TYPE_RIGHT_TEXT) {
                convertView = inflater.inflate(R.layout.groupchat_right_text, null);
                viewHolder = new ChatViewHolder();
                ViewInjector.inject(viewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_RIGHT_IMAGE) {
                convertView = inflater.inflate(R.layout.groupchat_right_image, null);
                viewHolder = new ChatViewHolder();
                ViewInjector.inject(viewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_RIGHT_VOICE) {
                convertView = inflater.inflate(R.layout.groupchat_right_voice, null);
                viewHolder = new ChatViewHolder();
                ViewInjector.inject(viewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_LEFT_TEXT) {
                convertView = inflater.inflate(R.layout.groupchat_left_text, null);
                viewHolder = new ChatViewHolder();
                ViewInjector.inject(viewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_LEFT_IMAGE) {
                convertView = inflater.inflate(R.layout.groupchat_left_image, null);
                viewHolder = new ChatViewHolder();
                ViewInjector.inject(viewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_LEFT_VOICE) {
                convertView = inflater.inflate(R.layout.groupchat_left_voice, null);
                viewHolder = new ChatViewHolder();
                ViewInjector.inject(viewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            }
        } else {
            // A recycled view keeps the holder injected when it was first inflated, so its widgets
            // are reused and only their contents change below.
            viewHolder = (ChatViewHolder) convertView.getTag();
        }

        ResidentNoticeListDataReceiveBean item = data.get(position);
        final ChatViewHolder viewHolderFinal = viewHolder;
        // A fresh tag is made on every bind so a recycled picture view never shows the URLs of its
        // previous row.
        final ImageTag imageTag = new ImageTag();
        // Reads the entry that refreshTimeModels built for this position.
        PublishTimeModel timeModel = timeModels.get(position);

        String time = timeModel.timeString;
        if (type == TYPE_RIGHT_TEXT || type == TYPE_LEFT_TEXT) {
            if (type == TYPE_RIGHT_TEXT) {
                viewHolderFinal.headImage.setVisibility(View.VISIBLE);
                // Right-side rows always load the same icon path from Constant.HOST, with the
                // default male image as placeholder and error image.
                Picasso.with(context)
                        .load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new CropTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(viewHolderFinal.headImage);

            } else if (type == TYPE_LEFT_TEXT) {
                viewHolderFinal.headImage.setVisibility(View.VISIBLE);
                // Left-side avatars are fetched by item.userId. If loading fails, the fallback
                // image comes from getSexAvatar, which compares sex with the character 女.
                ImageLoader3.loadImage(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png/login.do?verbId=getUserPhoto&userId=" + item.userId + "&contentType" + "=image/png",
                        viewHolderFinal.headImage, context, getSexAvatar(item.sex));
            }
            // An empty timeString hides the label; otherwise it is shown with that text. The same
            // check is repeated for image and voice rows.
            if (TextUtils.isEmpty(time)) {
                viewHolderFinal.timeText.setVisibility(View.GONE);
            } else {
                viewHolderFinal.timeText.setVisibility(View.VISIBLE);
                viewHolderFinal.timeText.setText(time);
            }
            // A text row is chosen only when picUrl1 fails UrlUtils.isUrl and audioUrl is empty.
            // If picUrl1 is non-empty but not a URL, the content text is still set.
            if (UrlUtils.isUrl(item.picUrl1) || !TextUtils.isEmpty(item.audioUrl)) {
            } else {
                viewHolderFinal.contentText.setText(item.content);
            }
        } else if (type == TYPE_RIGHT_IMAGE || type == TYPE_LEFT_IMAGE) {
            if (type == TYPE_RIGHT_IMAGE) {
                viewHolderFinal.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new CropTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(viewHolderFinal.headImage);
            } else if (type == TYPE_LEFT_IMAGE) {
                viewHolderFinal.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png/login.do?verbId=getUserPhoto&userId=" + item.userId + "&contentType=image/png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(getSexAvatar(item.sex))
                        .transform(new CropTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(viewHolderFinal.headImage);
            }
            if (TextUtils.isEmpty(time)) {
                viewHolderFinal.timeText.setVisibility(View.GONE);
            } else {
                viewHolderFinal.timeText.setVisibility(View.VISIBLE);
                viewHolderFinal.timeText.setText(time);
            }
            // A picUrl1 that contains "http" is loaded as is. Otherwise it is treated as a server
            // path: for example "/x/s.jpg" becomes Constant.HOST + "/AreaAppFile/x/s.jpg".
            if (item.picUrl1.contains("http")) {
                Picasso.with(context)
                        .load(item.picUrl1)
                        .placeholder(R.drawable.list_placeholder)
                        .error(R.drawable.list_placeholder)
                        .transform(new CropTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(viewHolderFinal.picImage);
            } else {
                Picasso.with(context)
                        .load(Constant.HOST + "/AreaAppFile" + item.picUrl1)
                        .placeholder(R.drawable.list_placeholder)
                        .error(R.drawable.list_placeholder)
                        .transform(new CropTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(viewHolderFinal.picImage);
            }
            // replace matches "/s." literally, including the dot.
            // The replacement "/l." is inserted literally.
            imageTag.imageUrls.add(item.picUrl1.replace("/s.", "/l."));
            // The viewer gets picUrl1 with the substitution applied and without the host prefix:
            // "/x/s.jpg" is passed as "/x/l.jpg".
            viewHolderFinal.picImage.setTag(imageTag);
            viewHolderFinal.picImage.setOnClickListener(itemClickListener);
        } else if (type == TYPE_RIGHT_VOICE || type == TYPE_LEFT_VOICE) {
            if (type == TYPE_RIGHT_VOICE) {
                viewHolderFinal.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new CropTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(viewHolderFinal.headImage);
            } else if (type == TYPE_LEFT_VOICE) {
                viewHolderFinal.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png/login.do?verbId=getUserPhoto&userId=" + item.userId + "&contentType=image/png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(getSexAvatar(item.sex))
                        .transform(new CropTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(viewHolderFinal.headImage);
            }
            if (TextUtils.isEmpty(time)) {
                viewHolderFinal.timeText.setVisibility(View.GONE);
            } else {
                viewHolderFinal.timeText.setVisibility(View.VISIBLE);
                viewHolderFinal.timeText.setText(time);
            }
            // Bubble width grows with the square root of the clip length, capped at 60 seconds
            int maxAuidoTime = 60;
            // With a 34 dp minimum and a 235 dp maximum, the range is the pixel size of 201 dp.
            final int bubbleRangeSpace = maxBubbleWidth - minBubbleWidth;
            // audioTime must be an integer string; a null or non-numeric value makes parseInt
            // throw NumberFormatException.
            int speechTime = Integer.parseInt(item.audioTime);
            if (speechTime < 0) {
                speechTime = 0;
            } else if (speechTime > maxAuidoTime) {
                speechTime = maxAuidoTime;
            }
            // Example with a range of 201 px: 15 seconds gives sqrt(15/60) = 0.5, so 100.5
            // truncates to 100 and the width is minBubbleWidth + 100. Zero seconds gives the
            // minimum, and 60 or more gives the maximum.
            final int widthIncrement = (int) (bubbleRangeSpace * Math.sqrt(1.0 * speechTime / maxAuidoTime));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(minBubbleWidth + widthIncrement, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin goes on the side next to the avatar: left for received clips, right for
            // sent ones.
            if (type == TYPE_LEFT_VOICE) {
                params.setMargins(bubbleMargin, 0, 0, 0);
            } else {
                params.setMargins(0, 0, bubbleMargin, 0);
            }
            viewHolderFinal.contentContainer.setLayoutParams(params);
            viewHolderFinal.contentContainer.requestLayout();
            viewHolderFinal.speechTimeText.setText(speechTime + "\"");
            // Sent clips never show the unplayed mark. Received clips show it unless playStatus is
            // "1", so null or any other value keeps it visible.
            if (type == TYPE_RIGHT_VOICE) {
                viewHolderFinal.speechNewMark.setVisibility(View.GONE);
            } else {
                if ("1".equals(item.playStatus)) {
                    viewHolderFinal.speechNewMark.setVisibility(View.GONE);
                } else {
                    viewHolderFinal.speechNewMark.setVisibility(View.VISIBLE);
                }
            }
            // The row whose clip is playing swaps the speech icon for the progress bar; every
            // other voice row shows the icon.
            if (item.audioUrl.equals(playingAudioUrl)) {
                viewHolderFinal.speechImage.setVisibility(View.GONE);
                viewHolderFinal.soundProgress.setVisibility(View.VISIBLE);
            } else {
                viewHolderFinal.speechImage.setVisibility(View.VISIBLE);
                viewHolderFinal.soundProgress.setVisibility(View.GONE);
            }
            // The boxed position tells the click listener which data item was tapped.
            viewHolderFinal.speechImage.setTag(position);
            viewHolderFinal.speechImage.setOnClickListener(itemClickListener);
        }
        return convertView;
    }

    /**
     * One listener is shared by every row and dispatches on the clicked view's id. The picture
     * views read an ImageTag, and the speech icon reads an Integer position.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each image id maps to a start index in the viewer: firstImg and picIv to 0,
            // secendImg to 1 and thirdImg to 2. In getView only picIv gets this listener, with a
            // one-item list.
            if (v.getId() == R.id.firstImg) {
                ImageTag tag = (ImageTag) v.getTag();
                openPhotoViewer(0, tag.imageUrls);
            } else if (v.getId() == R.id.picIv) {
                ImageTag tag = (ImageTag) v.getTag();
                openPhotoViewer(0, tag.imageUrls);
            } else if (v.getId() == R.id.secendImg) {
                ImageTag tag = (ImageTag) v.getTag();
                openPhotoViewer(1, tag.imageUrls);
            } else if (v.getId() == R.id.thirdImg) {
                ImageTag tag = (ImageTag) v.getTag();
                openPhotoViewer(2, tag.imageUrls);
            } else if (v.getId() == R.id.speechIv) {
                // Playback goes through the hosting activity, so context must be a
                // ResidentNoticeDetailActivity or the cast throws ClassCastException.
                int pos = (int) v.getTag();
                String audioUrl = data.get(pos).audioUrl;
                Log.e("TAG", "map3路径==" + audioUrl);
                if (!TextUtils.isEmpty(audioUrl)) {
                    ((ResidentNoticeDetailActivity) context).openMedia(audioUrl);
                }
                // Only a received clip whose playStatus is exactly "0" is flipped to "1", redrawn
                // without the unplayed mark, and reported. A status that is neither "0" nor "1"
                // keeps the mark and sends no report.
                if (getItemViewType(pos) == TYPE_LEFT_VOICE) {
                    int id = (int) v.getTag();
                    ResidentNoticeListDataReceiveBean residentNoticeListDataReceiveBean = data.get(pos);
                    if ("0".equals(data.get(id).playStatus)) {
                        data.get(id).playStatus = "1";
                        notifyDataSetChanged();
                        reportAudioPlayed(residentNoticeListDataReceiveBean);
                    }
                }
            }
        }
    };
    /**
     * Read once in the constructor; reportAudioPlayed takes the city code from it.
     */
    private User currentUser;

    /**
     * Sends the receive id and the user's city code. The callback ignores the result, so the local
     * playStatus stays "1" even when the request fails.
     */
    private void reportAudioPlayed(ResidentNoticeListDataReceiveBean item) {
        if (item != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("receiveId", item.receiveId);
            params.put("verbId", "updateNotifyAudio");
            ApiClient.getApiService().updateNotifyAudio(item.receiveId,currentUser.getCITYCODE())
                    .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean isSuccess, BaseResponse result, String errStr) {

                        }
                    }));
        }
    }

    /**
     * Passes the URL list and the start index as extras named IMAGE_PATH_LIST and
     * IMAGE_PATH_INDEX, then starts the viewer from the adapter's context.
     */
    private void openPhotoViewer(int index, ArrayList<String> images) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST",
                images);
        intent.putExtra("IMAGE_PATH_INDEX", index);
        intent.setClass(context, PhotoViewViewPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sex "0" gives the woman image; every other value, null included, gives the man image.
     */
    private int getInquiryAvatar(String sex) {
        return "0".equals(sex) ? R.mipmap.inquiry_woman : R.mipmap.inquiry_man;
    }

    /**
     * Sex equal to the character 女 gives the woman default image; every other value, including "0"
     * and null, gives the man default.
     */
    private int getSexAvatar(String sex) {
        return "女".equals(sex) ? R.mipmap.sex_woman_default : R.mipmap.sex_man_default;
    }
}
