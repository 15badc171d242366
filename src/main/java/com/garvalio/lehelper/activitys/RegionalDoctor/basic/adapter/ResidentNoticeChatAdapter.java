/*
 * Backs a chat-style list of resident notice messages, giving each item one of six bubble layouts
 * chosen by who sent it and whether it carries an image URL, an audio clip or plain text.
 * Construction and every notifyDataSetChanged rebuild timeModels, a list parallel to items that
 * holds each message's parsed time and its header text, and getView reads it by position, so both
 * lists must stay the same length. getView inflates and tags one ChatViewHolder per new row, then
 * binds the avatar, time header, text, thumbnail or voice bubble. A single click listener opens
 * the photo viewer for thumbnails and passes clip URLs to the hosting activity for playback, while
 * setPlayingUrl marks which voice row shows a spinner instead of its speaker icon.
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeFirstDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.GroupAskInfoItem;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.ScreenUtils;
import com.garvalio.lehelper.util.intent.CropTransform;
import com.garvalio.lehelper.util.intent.UrlUtils;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidentNoticeChatAdapter extends BaseInflaterAdapter {
	/**
	 * Held by reference, so after the caller changes this list it must call notifyDataSetChanged,
	 * which rebuilds timeModels before rows rebind.
	 */
	private final List<ResidentNoticeListDataReceiveBean> items;
	/**
	 * View type ids from getItemViewType; ListView requires each to be below getViewTypeCount,
	 * which returns TYPE_EXTRA, so 0 to 5 are the six real layouts.
	 */
	private static final int TYPE_RIGHT_TEXT = 0;
	private static final int TYPE_RIGHT_IMAGE = 1;
	private static final int TYPE_RIGHT_VOICE = 2;
	private static final int TYPE_LEFT_TEXT = 3;
	private static final int TYPE_LEFT_IMAGE = 4;
	private static final int TYPE_LEFT_VOICE = 5;
	private static final int TYPE_EXTRA = 6;
	/**
	 * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
	 */
	private static final long RECALL_WINDOW_MS = 3 * 60 * 1000L;
	/**
	 * Compared with each voice row's audioUrl to decide whether that row shows the progress
	 * spinner.
	 */
	private String playingUrl = "";
	private final String userId;
	/**
	 * Set to true in the constructor; if false, getItemViewType would map image and voice items to
	 * text layouts.
	 */
	private final boolean mediaEnabled;
	private String currentUrl;
	private User currentUser;
	/**
	 * One entry per item, in the same order, rebuilt by buildTimeModels.
	 */
	private final ArrayList<PublishTimeModel> timeModels = new ArrayList<PublishTimeModel>();
	/**
	 * Pixel sizes derived from dp in the constructor and used to size voice bubbles.
	 */
	private int bubbleMargin = 0;
	private int avatarSize = 0;
	private int maxBubbleWidth = 0;
	private final int imageSize;
	private final int cornerRadius;

	public ResidentNoticeChatAdapter(ResidentNoticeFirstDetailActivity activity, Context context, List<ResidentNoticeListDataReceiveBean> items, String userId) {
		super(context);
		this.items = items;
		mediaEnabled = true;
		this.userId = userId;
		this.activity = activity;
		bubbleMargin = ScreenUtils.dpToPx(context, 5);
		avatarSize = ScreenUtils.dpToPx(context, 34);
		maxBubbleWidth = ScreenUtils.dpToPx(context, 235);
		// Keeps maxBubbleWidth - avatarSize, the range a voice bubble can grow over, positive; if
		// the conversion ever leaves it at or below the avatar, the range becomes 50dp.
		if (maxBubbleWidth <= avatarSize) {
			maxBubbleWidth = avatarSize + ScreenUtils.dpToPx(context, 50);
		}
		imageSize = ScreenUtils.dpToPx(context, 135);
		cornerRadius = ScreenUtils.dpToPx(context, 5);
		// Runs after items is assigned, because it iterates that list.
		buildTimeModels();
	}

	private ResidentNoticeFirstDetailActivity activity;

	/**
	 * Builds one time model per item: values containing "-" go through parseTimestamp, and any
	 * other value is read as epoch milliseconds by Long.parseLong, which throws
	 * NumberFormatException on non-digits. The first model is flagged isForceShow, then
	 * CommonUtils.fillTimeStrings sets the timeString values that getView shows or hides. A null
	 * or empty list leaves timeModels empty.
	 */
	public void buildTimeModels() {
		timeModels.clear();
		if (!CommonUtils.isListEmpty(items)) {
			for (ResidentNoticeListDataReceiveBean bean : items) {
				PublishTimeModel timeModel = new PublishTimeModel();
				// createTime is either a formatted date or a millisecond timestamp
				if (bean.createTime.contains("-")) {
					timeModel.timeValue = Long.parseLong(parseTimestamp(bean.createTime));
				} else {
					timeModel.timeValue = Long.parseLong(bean.createTime);
				}
				timeModels.add(timeModel);
			}
			if (timeModels.size() > 0) {
				timeModels.get(0).isForceShow = true;
			}
			CommonUtils.fillTimeStrings(timeModels);
		}
	}


	/**
	 * Parses text in the form yyyy-MM-dd HH:mm:ss, using the device's default time zone as
	 * SimpleDateFormat does, and returns the epoch milliseconds as a decimal string that
	 * buildTimeModels turns back into a long.
	 */
	public String parseTimestamp(String dateTime) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(dateTime);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		long timestamp = date.getTime();
		return String.valueOf(timestamp);
	}

	public void setCurrentUrl(String url) {
		this.currentUrl = url;
	}

	/**
	 * Assembles a one-line label: the name, or three ideographic spaces if it is empty; a female
	 * gender label when sex is "0" and a male label for any other value, including null, each
	 * followed by padding; then the community name or a community-unknown label. A null item gives
	 * an empty string.
	 */
	private CharSequence buildUserInfo(GroupAskInfoItem item) {
		if (item == null) {
			return "";
		}
		SpannableStringBuilder div = new SpannableStringBuilder();
		if (TextUtils.isEmpty(item.name)) {
			div.append("\u3000\u3000\u3000");
		} else {
			div.append(item.name);
		}
		if ("0".equals(item.sex)) {
			div.append("（女）");
			div.append(" \u3000");
		} else {
			div.append("（男）");
			div.append(" \u3000");
		}
		if (TextUtils.isEmpty(item.communityName)) {
			div.append("社区未知");
		} else {
			div.append(item.communityName);
		}
		return div;
	}

	/**
	 * Rebuilds the time models first, so the rows redrawn by the base call read entries that match
	 * the current items.
	 */
	@Override
	public void notifyDataSetChanged() {
		buildTimeModels();
		super.notifyDataSetChanged();
	}

	/**
	 * Calls the base notify directly and skips the time rebuild, because only the spinner state
	 * changes.
	 */
	public void setPlayingUrl(String url) {
		playingUrl = url;
		super.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_EXTRA;
	}

	/**
	 * userType "1" puts the message on the left and any other value, null included, on the right.
	 * On each side an image outranks audio and audio outranks text, so an item with both a valid
	 * picUrl1 and an audioUrl shows as an image.
	 */
	@Override
	public int getItemViewType(int position) {
		int itemViewType = TYPE_EXTRA;
		ResidentNoticeListDataReceiveBean item = items.get(position);
		if ("1".equals(item.userType)) {
			if (UrlUtils.isUrl(item.picUrl1) && mediaEnabled) {
				itemViewType = TYPE_LEFT_IMAGE;
			} else if (!TextUtils.isEmpty(item.audioUrl) && mediaEnabled) {
				itemViewType = TYPE_LEFT_VOICE;
			} else {
				itemViewType = TYPE_LEFT_TEXT;
			}
		} else {
			if (UrlUtils.isUrl(item.picUrl1) && mediaEnabled) {
				itemViewType = TYPE_RIGHT_IMAGE;
			} else if (!TextUtils.isEmpty(item.audioUrl) && mediaEnabled) {
				itemViewType = TYPE_RIGHT_VOICE;
			} else {
				itemViewType = TYPE_RIGHT_TEXT;
			}
		}
		return itemViewType;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int itemViewType = getItemViewType(position);
		ChatViewHolder holder = null;
		// Each type has its own layout, and ListView only hands back a recycled view of the same
		// type, so a reused convertView's tagged holder always matches this row's layout.
		if (convertView == null) {
			if (itemViewType == TYPE_RIGHT_TEXT) {
				convertView = inflater.inflate(R.layout.groupchat_right_text, null);
				holder = new ChatViewHolder();
				ViewInjector.inject(holder, ChatViewHolder.class, convertView);
				convertView.setTag(holder);
			} else if (itemViewType == TYPE_RIGHT_IMAGE) {
				convertView = inflater.inflate(R.layout.groupchat_right_image, null);
				holder = new ChatViewHolder();
				ViewInjector.inject(holder, ChatViewHolder.class, convertView);
				convertView.setTag(holder);
			} else if (itemViewType == TYPE_RIGHT_VOICE) {
				convertView = inflater.inflate(R.layout.groupchat_right_voice, null);
				holder = new ChatViewHolder();
				ViewInjector.inject(holder, ChatViewHolder.class, convertView);
				convertView.setTag(holder);
			} else if (itemViewType == TYPE_LEFT_TEXT) {
				convertView = inflater.inflate(R.layout.groupchat_left_text, null);
				holder = new ChatViewHolder();
				ViewInjector.inject(holder, ChatViewHolder.class, convertView);
				convertView.setTag(holder);
			} else if (itemViewType == TYPE_LEFT_IMAGE) {
				convertView = inflater.inflate(R.layout.groupchat_left_image, null);
				holder = new ChatViewHolder();
				ViewInjector.inject(holder, ChatViewHolder.class, convertView);
				convertView.setTag(holder);
			} else if (itemViewType == TYPE_LEFT_VOICE) {
				convertView = inflater.inflate(R.layout.groupchat_left_voice, null);
				holder = new ChatViewHolder();
				ViewInjector.inject(holder, ChatViewHolder.class, convertView);
				convertView.setTag(holder);
			}
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		
		ResidentNoticeListDataReceiveBean bean = items.get(position);
		// Collects the full-size image URLs that the click listener passes to the photo viewer.
		ImageTag tag = new ImageTag();

		// Indexed by position, so this relies on buildTimeModels having run since items last
		// changed.
		PublishTimeModel timeModel = timeModels.get(position);

		// The right-side avatar always loads the same icon from Constant.HOST, and the left side
		// loads the resident's own residentHeadUrl; both show the default drawable while loading
		// and on failure.
		if (itemViewType == TYPE_LEFT_TEXT || itemViewType == TYPE_RIGHT_TEXT) {
			if (itemViewType == TYPE_RIGHT_TEXT) {
					holder.headImage.setVisibility(View.VISIBLE);
					Picasso.with(context)
							.load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png")
							.placeholder(R.mipmap.sex_man_default)    //预加载
							.error(R.mipmap.sex_man_default)
							.transform(new CropTransform(imageSize, false))
							.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
							.into(holder.headImage);
			} else if (itemViewType == TYPE_LEFT_TEXT) {
					holder.headImage.setVisibility(View.VISIBLE);
					Picasso.with(context)
							.load(bean.residentHeadUrl)
							.placeholder(R.mipmap.sex_man_default)    //预加载
							.error(R.mipmap.sex_man_default)
							.transform(new CropTransform(imageSize, false))
							.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
							.into(holder.headImage);
			}
			// An empty timeString hides the header, so only messages that fillTimeStrings gave a
			// time show one.
			if (TextUtils.isEmpty(timeModel.timeString)) {
				holder.timeText.setVisibility(View.GONE);
			} else {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(timeModel.timeString);
			}
			// With mediaEnabled true, a text row never has a URL image or audio, so the else path
			// is the one that sets its content.
			if (UrlUtils.isUrl(bean.picUrl1)){

			} else {
				if (TextUtils.isEmpty(bean.audioUrl)) {
					holder.contentText.setText(bean.content);
				}
			}
		} else if (itemViewType == TYPE_LEFT_IMAGE || itemViewType == TYPE_RIGHT_IMAGE) {
				if (itemViewType == TYPE_RIGHT_IMAGE) {
					holder.headImage.setVisibility(View.VISIBLE);
					Picasso.with(context)
							.load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png")
							.placeholder(R.mipmap.sex_man_default)    //预加载
							.error(R.mipmap.sex_man_default)
							.transform(new CropTransform(imageSize, false))
							.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
							.into(holder.headImage);
				} else if (itemViewType == TYPE_LEFT_IMAGE) {
					holder.headImage.setVisibility(View.VISIBLE);
					Picasso.with(context)
							.load(bean.residentHeadUrl)
							.placeholder(R.mipmap.sex_man_default)    //预加载
							.error(R.mipmap.sex_man_default)
							.transform(new CropTransform(imageSize, false))
							.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
							.into(holder.headImage);
				}
				if (TextUtils.isEmpty(timeModel.timeString)) {
					holder.timeText.setVisibility(View.GONE);
				} else {
					holder.timeText.setVisibility(View.VISIBLE);
					holder.timeText.setText(timeModel.timeString);
				}
				// The thumbnail is cropped to imageSize (135dp) and given rounded corners.
				Picasso.with(context)
						.load(bean.picUrl1)
						.placeholder(R.drawable.list_placeholder)    //预加载
						.error(R.drawable.list_placeholder)
						.transform(new CropTransform(imageSize, false))
						.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
						.into(holder.picImage);

				// the viewer shows the large variant of the thumbnail
				tag.imageUrls.add(bean.picUrl1.replace("/s.", "/l."));
				holder.picImage.setTag(tag);
				// picIv clicks open the viewer at index 0 of this row's tag list.
				holder.picImage.setOnClickListener(clickListener);
		} else if (itemViewType == TYPE_LEFT_VOICE || itemViewType == TYPE_RIGHT_VOICE) {
			if (itemViewType == TYPE_RIGHT_VOICE) {
			} else if (itemViewType == TYPE_LEFT_VOICE) {
					holder.headImage.setVisibility(View.VISIBLE);

					Picasso.with(context)
							.load(bean.residentHeadUrl)
							.placeholder(R.mipmap.sex_man_default)    //预加载
							.error(R.mipmap.sex_man_default)
							.transform(new CropTransform(imageSize, false))
							.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
							.into(holder.headImage);

			}
			if (itemViewType == TYPE_RIGHT_VOICE) {
				holder.headImage.setVisibility(View.VISIBLE);
				Picasso.with(context)
						.load(Constant.HOST + "//AreaAppFile/base/physical/icon/0000.png")
						.placeholder(R.mipmap.sex_man_default)    //预加载
						.error(R.mipmap.sex_man_default)
						.transform(new CropTransform(imageSize, false))
						.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
						.into(holder.headImage);
			}
			if (TextUtils.isEmpty(timeModel.timeString)) {
				holder.timeText.setVisibility(View.GONE);
			} else {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(timeModel.timeString);
			}
			// Bubble width is avatarSize + parentWidth * sqrt(seconds / 60), with seconds clamped
			// to 0..60: 60 s fills parentWidth, 15 s gives half of it (sqrt 0.25 = 0.5) and 0 s
			// adds nothing. audioTime must be an integer string, or Integer.parseInt throws.
			int parentWidth = maxBubbleWidth - avatarSize;
			int voiceSecond = Integer.parseInt(bean.audioTime);
			if (voiceSecond < 0) {
				voiceSecond = 0;
			} else if (voiceSecond > 60) {
				voiceSecond = 60;
			}
			// bubble width grows with the square root of the clip length
			int secondWidth = (int) (parentWidth * Math.sqrt(voiceSecond * 1.0 / 60));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(secondWidth + avatarSize, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Left rows get the margin on their left edge and right rows on their right.
			if (itemViewType == TYPE_LEFT_VOICE) {
				params.setMargins(bubbleMargin, 0, 0, 0);
			} else {
				params.setMargins(0, 0, bubbleMargin, 0);
			}
			holder.contentContainer.setLayoutParams(params);
			holder.contentContainer.requestLayout();
			// Shows the clamped length, e.g. 15".
			holder.speechTime.setText(voiceSecond + "\"");
			// The unread dot never shows on right rows; left rows hide it once playStatus is "1".
			if (itemViewType == TYPE_RIGHT_VOICE) {
				holder.newIndicator.setVisibility(View.GONE);
			} else if ("1".equals(bean.playStatus)) {
				holder.newIndicator.setVisibility(View.GONE);
			} else {
				holder.newIndicator.setVisibility(View.VISIBLE);
			}
			// The row whose clip matches playingUrl swaps its speaker icon for the spinner;
			// setPlayingUrl refreshes this.
			if (bean.audioUrl.equals(playingUrl)) {
				holder.speechImage.setVisibility(View.GONE);
				holder.soundProgress.setVisibility(View.VISIBLE);
			} else {
				holder.speechImage.setVisibility(View.VISIBLE);
				holder.soundProgress.setVisibility(View.GONE);
			}
			// Stores the position so the click listener can look up the item's audioUrl.
			holder.speechImage.setTag(position);
			holder.speechImage.setOnClickListener(clickListener);
		}
		return convertView;
	}

	/**
	 * Shared by every row and dispatched on view id: picIv and firstImg open the viewer at image
	 * 0, secendImg at 1, thirdImg at 2, and speechIv plays the row's clip. Playback casts context
	 * to ResidentNoticeFirstDetailActivity, so the adapter must be built with that activity as its
	 * context.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.firstImg || v.getId() == R.id.picIv) {
				ImageTag tag = (ImageTag) v.getTag();
				openPhotoViewer(0, tag.imageUrls);
			} else if (v.getId() == R.id.secendImg) {
				ImageTag tag = (ImageTag) v.getTag();
				openPhotoViewer(1, tag.imageUrls);
			} else if (v.getId() == R.id.thirdImg) {
				ImageTag tag = (ImageTag) v.getTag();
				openPhotoViewer(2, tag.imageUrls);
			} else if (v.getId() == R.id.speechIv) {
				// The position set as the tag in getView.
				int index = (Integer) v.getTag();
				String url = items.get(index).audioUrl;
				Log.e("TAG", "map3路径==" + url);
				if (!TextUtils.isEmpty(url)) {
					((ResidentNoticeFirstDetailActivity) context).playAudio(url);
				}
				if (getItemViewType(index) == TYPE_LEFT_VOICE) {
					ResidentNoticeListDataReceiveBean bean = items.get(index);
				}
			}
		}
	};

	private void markReceived(ResidentNoticeListDataReceiveBean item) {
		if (item == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("receiveId", item.notifyId);
		params.put("userId", userId);
	}

	/**
	 * Starts PhotoViewViewPagerActivity with the URL list and starting index in the
	 * IMAGE_PATH_LIST and IMAGE_PATH_INDEX extras.
	 */
	private void openPhotoViewer(int index, ArrayList<String> imageUrls) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("IMAGE_PATH_LIST", imageUrls);
		intent.putExtra("IMAGE_PATH_INDEX", index);
		intent.setClass(context, PhotoViewViewPagerActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Returns the woman avatar for sex "0" and the man avatar for any other value, including null.
	 */
	private int getAvatarResource(String sex) {
		if ("0".equals(sex)) {
			return R.mipmap.inquiry_woman;
		}
		return R.mipmap.inquiry_man;
	}

	/**
	 * Per-row tag on thumbnail views carrying the URLs to show in the viewer.
	 */
	class ImageTag {
		ArrayList<String> imageUrls = new ArrayList<String>();
	}

	class ChatViewHolder{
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
		ImageView newIndicator;
		@ViewId(id = R.id.speechTimeText)
		TextView speechTime;
		@ViewId(id = R.id.soundProgress)
		ProgressBar soundProgress;
		@ViewId(id = R.id.contentContainer)
		LinearLayout contentContainer;
		@ViewId(id = R.id.askheadimg)
		ImageView headImage;
	}
}
