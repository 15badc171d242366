/*
 * Shows resident tags as text cells. The one selected position is drawn in a highlight color and
 * the rest in a plain color. Every tap goes to a listener passed in by the caller. The position is
 * stored as the text view's tag so that listener can tell which tag was tapped.
 * setSelectedPosition moves the highlight and redraws the grid.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;

import java.util.ArrayList;

/**
 * 标签适配器
 *
 */
public class TagGridAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 标签集合
	 */
	private ArrayList<ResidentTagsBean> tagList;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;
	private boolean autoSelect =true;

	public TagGridAdapter(Context context, ArrayList<ResidentTagsBean> tagList, View.OnClickListener onClickListener) {
		this.context = context;
		this.tagList = tagList;
		this.inflater = LayoutInflater.from(context);
		clickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return tagList.size();
	}

	@Override
	public Object getItem(int position) {
		return tagList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so nothing from a
		// recycled cell carries over.
		convertView = inflater.inflate(R.layout.health_tab_text2, null);
		TextView textView = (TextView) convertView.findViewById(R.id.text);

		if (selectedPosition==position) {
			textView.setTextColor(context.getResources().getColor(R.color.resident_manager_textcolor));
		}
		else {
			textView.setTextColor(context.getResources().getColor(R.color.wheel_color_little));
		}

		textView.setText(tagList.get(position).tagName);
		textView.setTag(position);
		textView.setOnClickListener(clickListener);   // 点击标签操作

		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redraws every cell so the old highlight clears and the new one shows.
		notifyDataSetChanged();
	}






}
