/*
 * Drives a consultation's message list, choosing one of seven row layouts per item by who sent it
 * and what it holds. getItemViewType classifies each item. getView then reuses or inflates a row
 * of that type, keeping a holder in the view's tag that ViewInjector fills. The question row takes
 * its text and pictures from the separate askData rather than from its item. setPlayingVoice
 * stores the clip being played and redraws all rows so only the matching voice row shows the
 * spinner.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentAskDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskDatareceiveListBean;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生端咨询详情的会话列表. The first row is the resident's question itself (receiveId "0"), with
 * up to three pictures; after it come the replies: type "0" is the doctor's (right side), any
 * other type the resident's (left side), each shown as picture, voice or text.
 */
public class ResidentAskAdapter2 extends BaseInflaterAdapter {

    /**
     * The row kinds run from 0 to 6 and must stay below getViewTypeCount, since the list sorts
     * recycled views by these values.
     */
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_RIGHT_TEXT = 1;
    private static final int TYPE_RIGHT_IMAGE = 2;
    private static final int TYPE_RIGHT_VOICE = 3;
    private static final int TYPE_LEFT_TEXT = 4;
    private static final int TYPE_LEFT_IMAGE = 5;
    private static final int TYPE_LEFT_VOICE = 6;

    class QuestionViewHolder {
        @ViewId(R.id.timeTV)
        TextView timeText;
        @ViewId(R.id.NameTv)
        TextView nameText;
        @ViewId(R.id.AgeTv)
        TextView ageText;
        @ViewId(R.id.AreaTv)
        TextView areaText;
        @ViewId(R.id.sexIv)
        ImageView sexIcon;
        @ViewId(R.id.contentTv)
        TextView contentText;
        @ViewId(R.id.firstImg)
        ImageView firstImage;
        @ViewId(R.id.secendImg)
        ImageView secondImage;
        @ViewId(R.id.thirdImg)
        ImageView thirdImage;
    }

    /**
     * One holder class serves all six message layouts; each branch in getView touches only the
     * views its kind uses.
     */
    class MessageViewHolder {
        @ViewId(R.id.timeTV)
        TextView timeText;
        @ViewId(R.id.contentTv)
        TextView contentText;
        @ViewId(R.id.picIv)
        ImageView picImage;
        @ViewId(R.id.speechIv)
        ImageView speechImage;
        @ViewId(R.id.speechTimeText)
        TextView speechTimeText;
        @ViewId(R.id.soundProgress)
        ProgressBar soundProgress;
    }

    private final ResidentAskDetailActivity detailActivity;
    private final List<ResidentAskDatareceiveListBean> items;
    private final ResidentAskDataBean askData;
    /** The voice url being played; its row shows the progress spinner. */
    private String playingVoice = "";

    public ResidentAskAdapter2(Context context, ResidentAskDetailActivity detailActivity,
                               List<ResidentAskDatareceiveListBean> items, ResidentAskDataBean askData) {
        super(context);
        this.detailActivity = detailActivity;
        this.items = items;
        this.askData = askData;
    }

    public void setPlayingVoice(String voiceUrl) {
        // A null url is stored as an empty string, so the equals test in getView always has a
        // string to compare against. notifyDataSetChanged rebinds every visible row, which moves
        // the spinner.
        this.playingVoice = voiceUrl == null ? "" : voiceUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, seven, or getItemViewType would return an
        // out-of-range type.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        ResidentAskDatareceiveListBean item = items.get(position);
        // The question check comes first, so a receiveId of "0" wins over any picture, audio or
        // sender fields.
        if ("0".equals(item.receiveId)) {
            return TYPE_QUESTION;
        }
        boolean doctor = "0".equals(item.type);
        // A picture wins over audio, and audio over text. For example, type "0" with an empty
        // picUrl1 and a set audioUrl gives TYPE_RIGHT_VOICE (3), while type "1" with both urls set
        // gives TYPE_LEFT_IMAGE (5).
        if (!TextUtils.isEmpty(item.picUrl1)) {
            return doctor ? TYPE_RIGHT_IMAGE : TYPE_LEFT_IMAGE;
        }
        if (!TextUtils.isEmpty(item.audioUrl)) {
            return doctor ? TYPE_RIGHT_VOICE : TYPE_LEFT_VOICE;
        }
        return doctor ? TYPE_RIGHT_TEXT : TYPE_LEFT_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ResidentAskDatareceiveListBean item = items.get(position);
        if (type == TYPE_QUESTION) {
            QuestionViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.first_ask_item_lay, parent, false);
                holder = new QuestionViewHolder();
                ViewInjector.inject(holder, QuestionViewHolder.class, convertView);
                convertView.setTag(holder);
            } else {
                // The tag cast holds because the list only hands back a recycled view of the same
                // type, which getItemViewType fixed above.
                holder = (QuestionViewHolder) convertView.getTag();
            }
            bindQuestion(holder, item);
            return convertView;
        }
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutOf(type), parent, false);
            holder = new MessageViewHolder();
            ViewInjector.inject(holder, MessageViewHolder.class, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        setTime(holder.timeText, item.createTime);
        if (type == TYPE_RIGHT_IMAGE || type == TYPE_LEFT_IMAGE) {
            // A one-element list, so the photo viewer opens on just this reply's picture.
            final ArrayList<String> urls = new ArrayList<>();
            urls.add(item.picUrl1);
            showPicture(holder.picImage, urls, 0);
        } else if (type == TYPE_RIGHT_VOICE || type == TYPE_LEFT_VOICE) {
            final String audioUrl = item.audioUrl;
            // A missing duration shows as 0; for example, audioTime "12" displays as 12 followed
            // by a double quote.
            holder.speechTimeText.setText((item.audioTime == null ? "0" : item.audioTime) + "\"");
            // audioUrl is non-empty here, because voice types are only chosen when it is set.
            boolean playing = audioUrl.equals(playingVoice);
            // Both visibilities are set on every bind, since a recycled row may still carry the
            // other state.
            holder.speechImage.setVisibility(playing ? View.GONE : View.VISIBLE);
            holder.soundProgress.setVisibility(playing ? View.VISIBLE : View.GONE);
            // The listener is replaced on each bind, so a reused row plays the clip of the item it
            // now shows.
            holder.speechImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailActivity.playVoice(audioUrl);
                }
            });
        } else {
            holder.contentText.setText(item.content);
        }
        return convertView;
    }

    /**
     * The question type never reaches here; TYPE_RIGHT_TEXT and any unlisted value fall to the
     * default.
     */
    private static int layoutOf(int type) {
        switch (type) {
            case TYPE_RIGHT_IMAGE:
                return R.layout.askdetail_right_image;
            case TYPE_RIGHT_VOICE:
                return R.layout.askdetail_right_voice;
            case TYPE_LEFT_TEXT:
                return R.layout.askdetail_left_text;
            case TYPE_LEFT_IMAGE:
                return R.layout.askdetail_left_image;
            case TYPE_LEFT_VOICE:
                return R.layout.askdetail_left_voice;
            default:
                return R.layout.askdetail_right_text;
        }
    }

    private void bindQuestion(QuestionViewHolder holder, ResidentAskDatareceiveListBean item) {
        setTime(holder.timeText, item.createTime);
        // Without askData or its ask, only the time is filled; the other views keep whatever a
        // reused row last held.
        if (askData == null || askData.ask == null) {
            return;
        }
        holder.nameText.setText(askData.ask.residentName);
        holder.ageText.setText(askData.residentAge);
        holder.areaText.setText(askData.residentAreaName);
        // A sex of "0" shows the woman icon; any other value, null included, shows the man icon.
        holder.sexIcon.setImageResource("0".equals(askData.residentSex) ? R.mipmap.inquiry_woman : R.mipmap.inquiry_man);
        holder.contentText.setText(askData.ask.content);
        ArrayList<String> urls = new ArrayList<>();
        // Empty urls are dropped and the rest are packed in order. So if only picUrl3 is set, it
        // shows in the first slot with index 0.
        for (String url : new String[]{askData.ask.picUrl1, askData.ask.picUrl2, askData.ask.picUrl3}) {
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        ImageView[] images = {holder.firstImage, holder.secondImage, holder.thirdImage};
        // Slots past the url count are hidden, so a recycled row shows no leftover picture there.
        for (int i = 0; i < images.length; i++) {
            if (i < urls.size()) {
                images[i].setVisibility(View.VISIBLE);
                showPicture(images[i], urls, i);
            } else {
                images[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads urls[index] into image; a tap opens the photo viewer on that picture.
     */
    private void showPicture(ImageView image, final ArrayList<String> urls, final int index) {
        // The same placeholder shows while loading and when loading fails.
        Picasso.with(context).load(urls.get(index)).placeholder(R.drawable.list_placeholder)
                .error(R.drawable.list_placeholder).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoViewViewPagerActivity.class);
                // The whole list goes to the viewer so it can page between the pictures, starting
                // at the tapped one.
                intent.putStringArrayListExtra(PhotoViewViewPagerActivity.EXTRA_IMAGE_PATH_LIST, urls);
                intent.putExtra(PhotoViewViewPagerActivity.EXTRA_IMAGE_PATH_INDEX, index);
                context.startActivity(intent);
            }
        });
    }

    private static void setTime(TextView timeText, String createTime) {
        // Guards against a holder field that ViewInjector left unset for this layout.
        if (timeText == null) {
            return;
        }
        // A null or non-numeric createTime makes parseLong throw NumberFormatException, which
        // hides the time instead of failing the row.
        try {
            timeText.setText(DateUtils.formatDateTime(Long.parseLong(createTime)));
            timeText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            timeText.setVisibility(View.GONE);
        }
    }
}
