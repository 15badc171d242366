package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournaldailyPicBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail grid for the daily pictures of one journal entry.
 */
public class DailyPicAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private final OnClickListener clickListener;
	private List<HealthJournaldailyPicBean> images = new ArrayList<HealthJournaldailyPicBean>();
	/**
	 * Thumbnails are resized to 170 by 170 pixels before display.
	 */
	public static final int IMAGE_WIDTH = 170;
	public static final int IMAGE_HEIGHT = 170;
	/**
	 * Static, so it holds the row position from the most recent constructor call, shared by every
	 * instance.
	 */
	public static int position;

	public DailyPicAdapter(Context context, List<HealthJournaldailyPicBean> images, OnClickListener clickListener, int position) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.images = images;
		this.position = position;
	}

	@Override
	public int getCount() {
		// Shows at most four thumbnails, e.g. six pictures give a count of 4.
		if (images.size() <= 4)
			return images.size();
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder imageHolder;
		if (convertView == null) {
			imageHolder = new ImageHolder();
			convertView = inflater.inflate(R.layout.journal_imgadapter_item, null);

			imageHolder.image = (ImageView) convertView.findViewById(R.id.journalitem_image);
			convertView.setTag(imageHolder);
		} else {
			imageHolder = (ImageHolder) convertView.getTag();
		}

		// 给imageView适配尺寸
		String path = images.get(position).pictureId;
		// The picture id is sent as the id query parameter.
		path = "http://203.0.113.10:8081/api/IntelligentMedical/FindHealthPicById?id=" + path;
		// The placeholder shows while loading and when loading fails, so a recycled view does not
		// keep showing the previous picture.
		Picasso.with(context).load(path).resize(IMAGE_WIDTH, IMAGE_HEIGHT).placeholder(R.drawable.list_placeholder).error(R.drawable.list_placeholder)
				.into(imageHolder.image);
		// 设置标记
		imageHolder.image.setTag(R.id.journaltag_first, position);
		imageHolder.image.setTag(R.id.journaltag_second, this.position);
		imageHolder.image.setOnClickListener(clickListener);
		return convertView;
	}

	class ImageHolder {
		ImageView image;
	}
}
