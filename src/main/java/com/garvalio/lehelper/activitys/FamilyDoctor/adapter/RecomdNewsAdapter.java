/*
 * Binds recommended news items to rows showing a thumbnail, title, time, two count fields and the
 * recommending doctor. Images load through Picasso. A non-empty picUrl is resized to an imageSize
 * square, with the bundled image as both placeholder and error fallback; otherwise the bundled
 * image is loaded directly.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.RecomdNewsListBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 资讯 推荐新闻适配器
 */
public class RecomdNewsAdapter extends BaseListAdapter<RecomdNewsListBean> {

	public RecomdNewsAdapter(Context context, List<RecomdNewsListBean> mlist) {
		super(context, mlist);
	}

	/**
	 * Edge length in pixels passed to Picasso's resize for the thumbnail.
	 */
	public static final int imageSize = 121;
	public static final int smallImageSize = 69;

	@Override
	public View getView(final int position, View container, final ViewGroup parent) {
		ViewHolder holder;
		final RecomdNewsListBean bean = items.get(position);
		// A null entry at this position makes getView return null instead of a row.
		if (bean == null) {
			return null;
		}
		if (container == null) {
			container = inflater.inflate(R.layout.newsinfo_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) container
					.findViewById(R.id.lv_image_title);
			holder.titleText = (TextView) container
					.findViewById(R.id.lv_text_title);
			holder.timeText = (TextView) container.findViewById(R.id.time_tv);
			holder.collectCountText = (TextView) container
					.findViewById(R.id.collect_number_tv);
			holder.commentCountText = (TextView) container
					.findViewById(R.id.comment_number_tv);
			holder.sourceText = (TextView) container.findViewById(R.id.souce_tv);
			container.setTag(holder);
		} else {
			holder = (ViewHolder) container.getTag();
		}

		if (!TextUtils.isEmpty(bean.picUrl)) {
			Picasso.with(context).load(bean.picUrl)
					.resize(imageSize, imageSize)
					.placeholder(R.drawable.home_info_img)
					.error(R.drawable.home_info_img)
					.into(holder.image);
		} else {
			// Loading the fallback through Picasso, rather than setting it directly, also cancels
			// any request still pending for this recycled ImageView.
			Picasso.with(context).load(R.drawable.home_info_img)
					.into(holder.image);
		}

		holder.titleText.setText(bean.title);
		holder.timeText.setText(bean.createTime);
		holder.collectCountText.setText(bean.source);
		holder.commentCountText.setText(bean.comments);
		// The doctor name is shown after a fixed label.
		holder.sourceText.setText("推荐医生："+ bean.doctorName);

		return container;
	}

	class ViewHolder {
		TextView timeText, titleText,collectCountText,commentCountText,sourceText;
		ImageView image;
	}
}
