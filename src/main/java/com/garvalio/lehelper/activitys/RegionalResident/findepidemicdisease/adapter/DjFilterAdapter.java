/*
 * Fills the level filter grid from a list of DJBean entries, with an extra "不限" cell at position
 * 0, so getCount is items.size() + 1 and cell p shows entry p - 1. Selection lives in a
 * position-to-Boolean map in which exactly one position is true after construction, with 0
 * selected first. setSelectedPosition rebuilds the map, and the caller must call
 * notifyDataSetChanged for the grid to show the new highlight.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DjFilterAdapter extends BaseAdapter {

	/**
	 * Holds the list passed in, not a copy, so the caller's djList and this adapter share entries.
	 */
	private List<DJBean> items = null;
	private Context context = null;

	/**
	 * Keys run 0 to items.size(); getView unboxes the value for its position.
	 */
	private Map<Integer, Boolean> selectedState = new HashMap<Integer, Boolean>();

	public DjFilterAdapter(Context context, List<DJBean> items) {
		this.context = context;
		this.items = items;
		// position 0 is the "不限" entry and starts selected
		for (int i = 0; i < items.size()+1; i++) {
			if (i == 0) {
				selectedState.put(i, true);
			} else {
				selectedState.put(i, false);
			}
		}
	}

	public List<DJBean> getItems() {
		return items;
	}

	/**
	 * Rebuilds every key from 0 to items.size(); a position outside that range leaves all of them
	 * false.
	 */
	public void setSelectedPosition(int selectedPosition){
		selectedState.clear();
		for (int i = 0; i < items.size()+1; i++) {
			if (i == selectedPosition) {
				selectedState.put(i, true);
			} else {
				selectedState.put(i, false);
			}
		}
	}

	public int getCount() {
		// The extra cell is the leading "不限" entry.
		return items.size()+1;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {

		return position;
	}

	/**
	 * Reuses recycled views through the ViewHolder stored as the view's tag, so the text and
	 * colours must be set on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.typeitem_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			viewHolder.text.setText("不限");
		} else {
			Log.e("TAG", "sldjkslfjskfdfjl===" + position+";;=="+ items.get(position-1).jitemName+";;=="+ items.get(position-1).ditemName);
			// Entries for a whole level have an empty ditemName, so they show the level name
			// alone.
			viewHolder.text.setText(items.get(position-1).jitemName + items.get(position-1).ditemName);
		}
		Log.e("TAG", "map状态=" + selectedState.get(position));
		// The selected cell gets the highlighted background and white text; every other cell gets
		// the plain background and grey text.
		if (selectedState.get(position)) {
			viewHolder.text.setBackgroundResource(R.drawable.hspshaixuan_rb_select);
			viewHolder.text.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			viewHolder.text.setBackgroundResource(R.drawable.hspshaixuan_rb_select_false);
			viewHolder.text.setTextColor(context.getResources().getColor(R.color.type_hui));
		}
		return convertView;

	}

	class ViewHolder {
		TextView text;
	}

}
