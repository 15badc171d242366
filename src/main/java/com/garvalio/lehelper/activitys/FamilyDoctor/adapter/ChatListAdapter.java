/*
 * Binds chat messages to six row layouts, split by sender side and by whether the message shows
 * text, a picture or a voice clip. getItemViewType picks the layout from userType, picUrl1 and
 * audioUrl. getView then inflates or reuses the matching row, fills its time, avatar and bubble,
 * and wires clicks to one shared listener. The shared items list is changed in place:
 * updateShowTime sets isShowTime on the current row and earlier rows during binding, and tapping
 * an unheard voice clip sets its playStatus and reports it to the server. The context must be a
 * GroupChatDetailActivity, because voice taps are cast to it and forwarded to its onAudioClick.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.GroupChatDetailActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetGroupAskInfoListResultInfo;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskInfoItem;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.DoctorUrlFormatter;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.TimeFormatter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.BaseInflaterAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.FileUtils2;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.Md5Utils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.CropTransform;
import com.garvalio.lehelper.util.intent.UrlUtils;
import com.garvalio.lehelper.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表 Adapter
 */
public class ChatListAdapter extends BaseInflaterAdapter {
    /**
     * Three minutes in milliseconds (1000 * 60 * 3 = 180000); updateShowTime compares the gaps
     * between createTime values against it.
     */
    private static final long TIME_SHOW_GAP_MILLIS = 1000 * 60 * 3;// 两条消息时间显示间隔
    /**
     * Attached to left-side avatars, whose tag is the row position, so the listener can look up
     * the tapped row.
     */
    private View.OnClickListener headClickListener;
    private String chatId;

    private void clearImage(final ImageView imageView) {
    }

    /**
     * Builds the header as name, a gender label and the community name. A blank name becomes three
     * full-width spaces, any sex other than "0" (null included) gets the male label, and a missing
     * community gets an unknown-community label. A null item yields an empty string.
     */
    private CharSequence buildNameText(final GroupAskInfoItem item) {
        if (item == null) {
            return "";
        }

        SpannableStringBuilder text = new SpannableStringBuilder();
        if (TextUtils.isEmpty(item.name)) {
            text.append("　　　");
        } else {
            text.append(item.name);
        }
        if ("0".equals(item.sex)) {
            text.append("（女） 　");
        } else {
            text.append("（男） 　");
        }
        if (TextUtils.isEmpty(item.communityName)) {
            text.append("社区未知");
        } else {
            text.append(item.communityName);
        }
        return text;
    }

    /**
     * Caches the child views of one row; each layout branch in getView fills only the fields its
     * layout has, so the rest stay null.
     */
    class ChatViewHolder {
        TextView nameView;

        TextView timeView;

        TextView contentView;

        LinearLayout contentContainer;

        ImageView pictureView;

        ImageView voiceIcon;

        ImageView unreadDot;

        TextView voiceDuration;

        ProgressBar progressBar;

        RoundImageView avatarView;

        ImageView typeTag;
    }

    /**
     * Tag for picture views; it carries the URL list handed to the photo viewer.
     */
    class ImageUrlsHolder {
        ArrayList<String> imageUrls = new ArrayList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Values 0 to 2 are right-side rows and 3 to 5 are left-side rows; they also index the list's
     * view recycling, so they must stay below TYPE_COUNT.
     */
    private static final int TYPE_RIGHT_TEXT = 0;

    private static final int TYPE_RIGHT_IMAGE = 1;

    private static final int TYPE_RIGHT_VOICE = 2;

    public static final int TYPE_LEFT_TEXT = 3;

    public static final int TYPE_LEFT_IMAGE = 4;

    public static final int TYPE_LEFT_VOICE = 5;

    /**
     * Must cover every type getItemViewType returns, since the list reuses rows only between
     * positions of the same type.
     */
    private static final int TYPE_COUNT = 6;

    /**
     * The caller's list, held by reference; getView and the click listener write isShowTime and
     * playStatus back into its items.
     */
    private final ArrayList<GroupAskInfoItem> items;

    /**
     * Audio URL now playing; the voice row whose audioUrl equals it shows the progress bar instead
     * of the speaker icon.
     */
    private String playingAudioUrl = "";
    /**
     * Pixel sizes computed from dp in the constructor; voice bubbles are sized between
     * minBubbleWidth and maxBubbleWidth.
     */
    private int bubbleMargin = 0;
    private int minBubbleWidth = 0;
    private int maxBubbleWidth = 0;

    /**
     * Redraws every row so the spinner moves to the new clip; a value that matches no row's
     * audioUrl shows the icon on all voice rows.
     */
    public void setPlayingAudioUrl(final String audioUrl) {
        this.playingAudioUrl = audioUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Messages with userType "0" go left, all others go right. On either side a present picUrl1
     * wins over audio, and audio is used only when audioUrl is non-empty; with voiceEnabled false
     * both fall back to text. For example, userType "1" with no picture and audioUrl "x.mp3"
     * yields TYPE_RIGHT_VOICE. A null item falls back to the base class type.
     */
    @Override
    public int getItemViewType(final int position) {
        GroupAskInfoItem item = items.get(position);
        if (item == null)
            return super.getItemViewType(position);
        return item.userType.equals("0") ?
                (UrlUtils.isUrlPresent(item.picUrl1) && voiceEnabled ? TYPE_LEFT_IMAGE
                        : (TextUtils.isEmpty(item.audioUrl) || !voiceEnabled ? TYPE_LEFT_TEXT
                        : TYPE_LEFT_VOICE))
                : (UrlUtils.isUrlPresent(item.picUrl1) && voiceEnabled ? TYPE_RIGHT_IMAGE
                : (TextUtils.isEmpty(item.audioUrl) || !voiceEnabled ? TYPE_RIGHT_TEXT
                : TYPE_RIGHT_VOICE));
    }

    /**
     * Side length in pixels (135dp) for the crop applied to picture bubbles.
     */
    private final int imageSize;

    /**
     * Corner radius in pixels (5dp) for picture bubbles.
     */
    private final int cornerRadius;

    /**
     * Shared by all rows; what it does depends on the clicked view's id and on the tag getView put
     * on that view.
     */
    private final View.OnClickListener contentClickListener = new View.OnClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(final View v) {
            // Picture views carry an ImageUrlsHolder tag; the view id picks which entry the viewer
            // opens at (0, 1 or 2).
            if (v.getId() == R.id.firstImg || v.getId() == R.id.picIv) {
                ImageUrlsHolder holder = (ImageUrlsHolder) v.getTag();
                openPhotoViewer(0, holder.imageUrls);
            } else if (v.getId() == R.id.secendImg) {
                ImageUrlsHolder holder = (ImageUrlsHolder) v.getTag();
                openPhotoViewer(1, holder.imageUrls);
            } else if (v.getId() == R.id.thirdImg) {
                ImageUrlsHolder holder = (ImageUrlsHolder) v.getTag();
                openPhotoViewer(2, holder.imageUrls);
            } else if (v.getId() == R.id.speechIv) {
                int position = (Integer) v.getTag();
                String audioUrl = items.get(position).audioUrl;
                if (!TextUtils.isEmpty(audioUrl)) {
                    ((GroupChatDetailActivity) context).onAudioClick(audioUrl);
                }
                // Only a left-side clip still marked "0" is flipped to played. The refresh hides
                // its unread dot, and the server is told once, since later taps see "1".
                if (getItemViewType(position) == TYPE_LEFT_VOICE) {
                    GroupAskInfoItem item = items.get(position);
                    if (item.playStatus.equals("0")) {
                        item.playStatus = "1";
                        notifyDataSetChanged();
                        updateAudioStatus(item, position);
                    }
                }
            }
        }
    };

    private String userId = "";

    private GetGroupAskInfoListResultInfo doctorInfo;

    /**
     * Reads the user id from the "userInfo" preferences and converts the bubble and image sizes
     * from dp to pixels for this context's screen density.
     */
    public ChatListAdapter(final Context context,
                           final ArrayList<GroupAskInfoItem> items,
                           final GetGroupAskInfoListResultInfo info,
                           final View.OnClickListener headClickListener, String chatId) {
        super(context);
        this.headClickListener = headClickListener;
        doctorInfo = info;
        this.items = items;
        this.voiceEnabled = true;

        // Falls back to an empty string when no user id has been stored.
        userId = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");

        this.bubbleMargin = DisplayUtils.dpToPx(context, 5.0F);
        this.minBubbleWidth = DisplayUtils.dpToPx(context, 34.0F);
        this.maxBubbleWidth = DisplayUtils.dpToPx(context, 235.0F);
        if (this.maxBubbleWidth <= this.minBubbleWidth) {// 如果最大声音气泡宽度不大于最小宽度，适当加大最大宽度
            this.maxBubbleWidth = this.minBubbleWidth + DisplayUtils.dpToPx(context, 50.0F);
        }
        this.imageSize = DisplayUtils.dpToPx(context, 135.0F);
        this.cornerRadius = DisplayUtils.dpToPx(context, 5.0F);
        this.chatId = chatId;
    }

    /**
     * Decides whether the row at position shows a timestamp, and may also turn on an earlier row's
     * timestamp. Out-of-range positions and rows already showing one are left alone, so once a
     * row's flag is true it keeps its timestamp.
     */
    public void updateShowTime(int position) {
        int maxIndex = ListUtils.sizeOfList(items);
        --maxIndex;
        if (position < 0 || position > maxIndex) {
            return;
        }
        if (items.get(position).isShowTime) {
            return;
        }
        if (position != 0 && position != 1 && position != 2 && position != 3) {// 第五条及之后的消息
            long currentTime = TimeFormatter.parseToMillis(items.get(position).createTime);
            // Walks back to the nearest earlier row that settles the case; rows matching neither
            // test are skipped, and if none settles it the flag keeps its old value. Example: with
            // row 3 shown at 10:00, row 4 at 10:02 is hidden (2 minutes < 3). Row 5 at 10:06 then
            // meets row 4 hidden and 4 minutes away, so rows 4 and 5 both show.
            for (int j = position - 1; j >= 0; j--) {
                long time = TimeFormatter.parseToMillis(items.get(j).createTime);
                long duration = Math.abs(currentTime - time);
                // An earlier shown timestamp within three minutes already covers this message.
                if (items.get(j).isShowTime && duration < TIME_SHOW_GAP_MILLIS) {
                    items.get(position).isShowTime = false;
                    break;
                }
                // Marks the earlier row as well; that row changes on screen only when it is next
                // bound.
                if (!items.get(j).isShowTime && duration >= TIME_SHOW_GAP_MILLIS) {
                    items.get(j).isShowTime = true;
                    items.get(position).isShowTime = true;
                    break;
                }
            }
        } else {// 前四条消息始终显示时间
            items.get(position).isShowTime = true;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Set to true in the constructor; when false, getItemViewType maps every message to a text
     * row.
     */
    private final boolean voiceEnabled;

    @SuppressLint("InflateParams")
    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final int itemType = getItemViewType(position);
        ChatViewHolder vh = null;
        View rowView = convertView;
        // Each branch inflates the layout for its type and binds only the views that layout
        // contains.
        if (rowView == null) {
            if (itemType == TYPE_RIGHT_TEXT) {
                rowView = inflater.inflate(R.layout.groupchat_right_text, null);// 右侧文本消息
                vh = new ChatViewHolder();
                vh.timeView = (TextView) rowView.findViewById(R.id.timeTV);
                vh.contentView = (TextView) rowView.findViewById(R.id.contentTv);
                vh.contentContainer = (LinearLayout) rowView.findViewById(R.id.contentContainer);
                vh.avatarView = (RoundImageView) rowView.findViewById(R.id.askheadimg);
                rowView.setTag(vh);
            } else if (itemType == TYPE_RIGHT_IMAGE) {
                rowView = inflater.inflate(R.layout.groupchat_right_image, null);// 右侧图片消息
                vh = new ChatViewHolder();
                vh.timeView = (TextView) rowView.findViewById(R.id.timeTV);
                vh.pictureView = (ImageView) rowView.findViewById(R.id.picIv);
                vh.contentContainer = (LinearLayout) rowView.findViewById(R.id.contentContainer);
                vh.avatarView = (RoundImageView) rowView.findViewById(R.id.askheadimg);
                rowView.setTag(vh);
            } else if (itemType == TYPE_RIGHT_VOICE) {
                rowView = inflater.inflate(R.layout.groupchat_right_voice, null);// 右侧语音消息
                vh = new ChatViewHolder();
                vh.contentContainer = (LinearLayout) rowView.findViewById(R.id.contentContainer);
                vh.timeView = (TextView) rowView.findViewById(R.id.timeTV);
                vh.unreadDot = (ImageView) rowView.findViewById(R.id.speechIsNewIv);
                vh.voiceDuration = (TextView) rowView.findViewById(R.id.speechTimeText);
                vh.voiceIcon = (ImageView) rowView.findViewById(R.id.speechIv);
                vh.progressBar = (ProgressBar) rowView.findViewById(R.id.soundProgress);
                vh.avatarView = (RoundImageView) rowView.findViewById(R.id.askheadimg);
                rowView.setTag(vh);
            } else if (itemType == TYPE_LEFT_TEXT) {
                rowView = inflater.inflate(R.layout.groupchat_left_text, null);// 左侧文本消息
                vh = new ChatViewHolder();
                vh.contentContainer = (LinearLayout) rowView.findViewById(R.id.contentContainer);
                vh.timeView = (TextView) rowView.findViewById(R.id.timeTV);
                vh.contentView = (TextView) rowView.findViewById(R.id.contentTv);
                vh.avatarView = (RoundImageView) rowView.findViewById(R.id.askheadimg);
                rowView.setTag(vh);
            } else if (itemType == TYPE_LEFT_IMAGE) {
                rowView = inflater.inflate(R.layout.groupchat_left_image, null);// 左侧图片消息
                vh = new ChatViewHolder();
                vh.contentContainer = (LinearLayout) rowView.findViewById(R.id.contentContainer);
                vh.timeView = (TextView) rowView.findViewById(R.id.timeTV);
                vh.pictureView = (ImageView) rowView.findViewById(R.id.picIv);
                vh.avatarView = (RoundImageView) rowView.findViewById(R.id.askheadimg);
                rowView.setTag(vh);
            } else if (itemType == TYPE_LEFT_VOICE) {
                rowView = inflater.inflate(R.layout.groupchat_left_voice, null);// 左侧语音消息
                vh = new ChatViewHolder();
                vh.contentContainer = (LinearLayout) rowView.findViewById(R.id.contentContainer);
                vh.timeView = (TextView) rowView.findViewById(R.id.timeTV);
                vh.unreadDot = (ImageView) rowView.findViewById(R.id.speechIsNewIv);
                vh.voiceDuration = (TextView) rowView.findViewById(R.id.speechTimeText);
                vh.voiceIcon = (ImageView) rowView.findViewById(R.id.speechIv);
                vh.progressBar = (ProgressBar) rowView.findViewById(R.id.soundProgress);
                vh.avatarView = (RoundImageView) rowView.findViewById(R.id.askheadimg);
                rowView.setTag(vh);
            }
        } else {
            vh = (ChatViewHolder) rowView.getTag();
        }
        GroupAskInfoItem item = items.get(position);
        ImageUrlsHolder holder = new ImageUrlsHolder();

        // 如果间隔小于3分钟， 不显示消息间隔时间
        updateShowTime(position);
        // updateShowTime has just settled isShowTime; createTime is parsed to milliseconds and
        // passed to CommonUtils.formatRelativeTime.
        if (item.isShowTime) {
            vh.timeView.setVisibility(View.VISIBLE);
            vh.timeView.setText(CommonUtils.formatRelativeTime(TimeFormatter.parseToMillis(item.createTime)));
        } else {
            vh.timeView.setVisibility(View.GONE);
        }

        if (vh.nameView != null) {
            vh.nameView.setText(buildNameText(item));
        }

        if (vh.typeTag != null) {
            if (item.type.equals("0")) {
                vh.typeTag.setVisibility(View.VISIBLE);
            } else {
                vh.typeTag.setVisibility(View.GONE);
            }
        }

        // Right-side avatars come from residentHeadUrl, a path appended to Constant.BaseUrl; a
        // missing URL or a failed load shows the loginman drawable.
        if (itemType == TYPE_RIGHT_TEXT || itemType == TYPE_RIGHT_IMAGE
                || itemType == TYPE_RIGHT_VOICE) {
            if (UrlUtils.isUrlPresent(item.residentHeadUrl)) {
                Picasso.with(context).load(Constant.BaseUrl + item.residentHeadUrl)
                        .error(R.drawable.loginman)
                        .into(vh.avatarView);
            } else {
                Picasso.with(context).load(R.drawable.loginman).into(vh.avatarView);
            }
        } else if (itemType == TYPE_LEFT_TEXT
                || itemType == TYPE_LEFT_IMAGE
                || itemType == TYPE_LEFT_VOICE) {
            String headUrlPath = DoctorUrlFormatter.formatUrl(doctorInfo.doctorHeadUrl);
            headUrlPath = CommonUtils.normalizePath(headUrlPath);

            // Left-side avatars load doctorInfo.doctorHeadUrl as given, with the same fallback
            // drawable.
            if (UrlUtils.isUrlPresent(doctorInfo.doctorHeadUrl)) {
                Picasso.with(context).load(doctorInfo.doctorHeadUrl)
                        .error(R.drawable.loginman)
                        .into(vh.avatarView);
            } else {
                Picasso.with(context).load(R.drawable.loginman).into(vh.avatarView);
            }

            if (!TextUtils.isEmpty(headUrlPath)) {
            }
            // The position tag lets headClickListener identify the row.
            vh.avatarView.setTag(position);
            vh.avatarView.setOnClickListener(headClickListener);
        }

        // 消息气泡区域
        if (itemType == TYPE_RIGHT_TEXT || itemType == TYPE_LEFT_TEXT) {
            // Text rows can still carry picture or audio fields that did not qualify for an image
            // or voice row; that content is replaced by a privacy notice instead of being shown.
            if (CommonUtils.isNotBlank(item.picUrl1)) {
                vh.contentView.setText("图片因隐私问题不能显示");
            } else if (!TextUtils.isEmpty(item.audioUrl)) {
                vh.contentView.setText("声音因隐私问题不能显示");
            } else {
                vh.contentView.setText(item.content);
            }
        } else if (itemType == TYPE_RIGHT_IMAGE || itemType == TYPE_LEFT_IMAGE) {
            // Crops the picture to imageSize, then rounds its corners; home_info_img stands in
            // while loading and on error.
            Picasso.with(context).load(item.picUrl1)
                    .placeholder(R.drawable.home_info_img)
                    .error(R.drawable.home_info_img)
                    .transform(new CropTransform(imageSize, false))
                    .transform(new ImageTransformBuilder().setRadius(cornerRadius).build())
                    .into(vh.pictureView);

            // The viewer gets a URL in which every "/s." becomes "/l.", so ".../img/s.jpg" becomes
            // ".../img/l.jpg". A fresh holder per bind stops a recycled row from opening another
            // row's picture.
            holder.imageUrls.add(item.picUrl1.replace("/s.", "/l."));
            vh.pictureView.setTag(holder);
            vh.pictureView.setOnClickListener(contentClickListener);
        } else if (itemType == TYPE_RIGHT_VOICE || itemType == TYPE_LEFT_VOICE) {
            // Extra width that the clip length can add to the minimum bubble.
            int totalWidth = maxBubbleWidth - minBubbleWidth;
            // audioTime must be a decimal integer string, as Integer.valueOf throws otherwise; the
            // value is clamped to 0..60 seconds.
            int audiolength = Integer.valueOf(item.audioTime);
            if (audiolength < 0) {
                audiolength = 0;
            } else if (audiolength > 60) {// 录音大于60秒时，按60秒处理
                audiolength = 60;
            }

            // Width grows with the square root of the clip's share of 60 seconds. At one pixel per
            // dp, a 15 s clip gives rate 0.25 and sqrt 0.5, so 201 * 0.5 = 100 extra and a 134 px
            // bubble; 60 s reaches the full 235.
            double rate = (double) audiolength / 60;
            int soundWidth = (int) (totalWidth * Math.sqrt(rate));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(minBubbleWidth + soundWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left bubbles get the margin on their left edge, right bubbles on their right edge.
            if (itemType == TYPE_LEFT_VOICE) {
                params.setMargins(bubbleMargin, 0, 0, 0);
            } else {
                params.setMargins(0, 0, bubbleMargin, 0);
            }
            vh.contentContainer.setLayoutParams(params);
            vh.contentContainer.requestLayout();

            // Shows the clamped seconds followed by a double quote, e.g. 15".
            vh.voiceDuration.setText(audiolength + "\"");
            if (itemType == TYPE_RIGHT_VOICE) {// 右边的自己的声音不显示未读标记
                vh.unreadDot.setVisibility(View.GONE);
            } else {
                // Left clips show the unread dot until playStatus is "1".
                if (item.playStatus.equals("1")) {
                    vh.unreadDot.setVisibility(View.GONE);
                } else {
                    vh.unreadDot.setVisibility(View.VISIBLE);
                }
            }
            if (item.audioUrl.equals(playingAudioUrl)) {
                vh.voiceIcon.setVisibility(View.GONE);
                vh.progressBar.setVisibility(View.VISIBLE);
            } else {
                vh.voiceIcon.setVisibility(View.VISIBLE);
                vh.progressBar.setVisibility(View.GONE);
            }
            // Position tag that contentClickListener reads back when the icon is tapped.
            vh.voiceIcon.setTag(position);
            vh.voiceIcon.setOnClickListener(contentClickListener);
        }
        return rowView;
    }

    @SuppressWarnings("unused")
    private File getAudioFile(String audioUrl) {
        // Names the file by the MD5 of the URL plus ".mp3", so the same URL always maps to the
        // same file under the app data cache folder.
        String audioName = Md5Utils.md5(audioUrl) + ".mp3";
        return FileUtils2.getAppDataFile(context, "cache" + File.separator + audioName);
    }

    /**
     * Sends a background request whose result is not handled. The first row reports its notifyId
     * with type "2", every other row its receiveId with type "1", along with the current user's
     * city code.
     */
    private void updateAudioStatus(GroupAskInfoItem item, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("verbId", "updateAudioStatus");
        if (position == 0) {
            map.put("id", item.notifyId);
            map.put("type", "2");
        } else {
            map.put("id", item.receiveId);
            map.put("type", "1");
        }
        ApiClient.getApiService().dwellerUpdateAudioStatus(map.get("type"), map.get("id"),
                UserManager.getInstance().getUser(context).getCITYCODE()).enqueue(new JsonCallback<BaseResponse>(null));
    }

    /**
     * Opens PhotoViewViewPagerActivity on the given list, starting at index current; the two extra
     * keys carry the list and the index.
     */
    private void openPhotoViewer(final int current, final ArrayList<String> path) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST", path);
        intent.putExtra("IMAGE_PATH_INDEX", current);
        intent.setClass(context, PhotoViewViewPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Maps sex "0" to the woman drawable and any other value, null included, to the man drawable.
     */
    private int getSexAvatarRes(final String sex) {
        return "0".equals(sex) ? R.drawable.inquiry_woman : R.drawable.inquiry_man;
    }
}
