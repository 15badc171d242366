/*
 * Supplies the pages and tabs of a ViewPagerHelper banner from a list of PicRecomListBean.
 * createView gives each tab the same guide layout, reusing convertView when one is passed.
 * createNewView builds or reuses a banner item through a view holder, shows the title only when it
 * is non-empty, and loads the picture with Picasso at 320x170. home_info_img serves as
 * placeholder, as error image and as the image when there is no URL.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.PicRecomListBean;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerAdapter extends ViewPagerHelper.ViewTabAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final List<PicRecomListBean> items;

	/**
	 * Target size for every Picasso request in this adapter, whether loading a URL or the default
	 * drawable.
	 */
	public static final int BANNER_WIDTH = 320;
	public static final int BANNER_HEIGHT = 170;

	public BannerAdapter(Context context, List<PicRecomListBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero pages.
		return items == null ? 0 : items.size();
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		// Position is not used, so every tab gets the same layout.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newsinfo_tab_guide, parent, false);
		}
		return convertView;
	}

	@Override
	public View createNewView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newsinfo_header_banner_item, parent, false);
			holder = new BannerViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.lv_image_title);
			holder.titleView = (TextView) convertView.findViewById(R.id.lv_text_title);
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}

		PicRecomListBean item = items.get(position);
		// An empty title hides the text view; the text is still set.
		if (TextUtils.isEmpty(item.title)) {
			holder.titleView.setVisibility(View.GONE);
			holder.titleView.setText(item.title);
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.title);
		}

		if (CommonUtils.isNotEmpty(item.picUrl)) {
			// If building the Picasso request throws, the placeholder is loaded instead.
			try {
				Picasso.with(context)
						.load(item.picUrl)
						.placeholder(R.drawable.home_info_img)
						.error(R.drawable.home_info_img)
						.resize(BANNER_WIDTH, BANNER_HEIGHT)
						.into(holder.imageView);
			} catch (Exception e) {
				Picasso.with(context)
						.load(R.drawable.home_info_img)
						.resize(BANNER_WIDTH, BANNER_HEIGHT)
						.into(holder.imageView);
			}
		} else {
			// With no picture URL the default drawable is shown at the banner size.
			Picasso.with(context)
					.load(R.drawable.home_info_img)
					.resize(BANNER_WIDTH, BANNER_HEIGHT)
					.into(holder.imageView);
		}
		return convertView;
	}

	class BannerViewHolder {
		ImageView imageView;
		TextView titleView;
	}

}
