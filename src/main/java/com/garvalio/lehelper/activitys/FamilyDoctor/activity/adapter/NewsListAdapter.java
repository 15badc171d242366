/*
 * Backs a news list straight from the list passed to the constructor, so the owner changes that
 * list and then calls notifyDataSetChanged. getView builds or reuses a row through a view holder
 * and binds the thumbnail, title, time and formatted collection and comment counts. The two add
 * methods put an item at the end or at the top unless that same object is already in the list;
 * neither of them notifies the list view.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsListBean;
import com.garvalio.lehelper.util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private final List<NewsListBean> items;
	private final Context context;
	private final LayoutInflater inflater;

	/**
	 * Thumbnail size used only when a picture URL is loaded.
	 */
	public static final int IMAGE_WIDTH = 121;
	public static final int IMAGE_HEIGHT = 69;

	public NewsListAdapter(Context context, List<NewsListBean> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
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
		// The position doubles as the id, so ids move when addNewsToTop inserts at index 0.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsListBean bean = items.get(position);
		if (bean != null) {
			NewsListViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.newsinfo_item, null);
				holder = new NewsListViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.lv_image_title);
				holder.titleView = (TextView) convertView.findViewById(R.id.lv_text_title);
				holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
				holder.collectView = (TextView) convertView.findViewById(R.id.collect_number_tv);
				holder.commentView = (TextView) convertView.findViewById(R.id.comment_number_tv);
				convertView.setTag(holder);
			} else {
				holder = (NewsListViewHolder) convertView.getTag();
			}

			// An empty URL loads home_info_img without resizing.
			if (!TextUtils.isEmpty(bean.picUrl)) {
				Picasso.with(context)
					.load(bean.picUrl)
					.resize(IMAGE_WIDTH, IMAGE_HEIGHT)
					.placeholder(R.drawable.home_info_img)
					.error(R.drawable.home_info_img)
					.into(holder.imageView);
			} else {
				Picasso.with(context)
					.load(R.drawable.home_info_img)
					.into(holder.imageView);
			}

			holder.titleView.setText(bean.title);
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(bean.createTime);
			// Counts go through CommonUtils.formatCount, not straight into the TextView.
			holder.collectView.setText(CommonUtils.formatCount(bean.collections));
			holder.commentView.setText(CommonUtils.formatCount(bean.comments));
			return convertView;
		}
		return null;
	}

	/**
	 * Checks with == rather than equals, so a different object with the same content is still
	 * appended. The caller must call notifyDataSetChanged afterwards.
	 */
	public void addNewsIfAbsent(NewsListBean combination) {
		boolean isExist = false;
		int len = items.size();
		for (int i = 0; i < len; i++) {
			if (items.get(i) == combination) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			items.add(combination);
		}
	}

	/**
	 * Same check by reference as addNewsIfAbsent, but a new item is inserted at index 0 and shifts
	 * every later position by one.
	 */
	public void addNewsToTop(NewsListBean combination) {
		boolean isExist = false;
		int len = items.size();
		for (int i = 0; i < len; i++) {
			if (items.get(i) == combination) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			items.add(0, combination);
		}
	}


	class NewsListViewHolder {
		ImageView extraImageView;
		ImageView imageView;
		TextView titleView;
		TextView timeView;//时间
		TextView collectView;
		TextView commentView;
	}
}
