/*
 * Shows a filter of type buttons led by an extra "不限" (no limit) row at position 0, so row n shows
 * the type at index n-1. checkedStates maps each row position to whether it is selected. It starts
 * with only row 0 selected, setSelected marks exactly one in-range row, and getView paints
 * selected rows white on the select background. count sets how many rows the list shows, and
 * setLimited lets the list be cut short or expanded.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 类型筛选列表适配器
 */
public class TypeFilterAdapter extends BaseAdapter {

	private Context context = null;
	private List<TypeBean> types;
	/**
	 * Number of rows shown, which can be fewer than types.size()+1 when the list is limited.
	 */
	private int count;
	/**
	 * Keys run from 0 to types.size(); getView unboxes the stored value, so every shown position
	 * needs an entry.
	 */
	private Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();


	public TypeFilterAdapter(Context context, List<TypeBean> item) {
		this.context = context;
		this.types = item;

		// Example: 10 types give a count of 6, which is the "不限" row plus the first five types; 3
		// types give a count of 4.
		if (types.size() > 6) {
			count = 6;
		} else {
			count = types.size()+1;
		}

		for (int i=0; i < types.size()+1; i++) {
			if (i == 0) {
				checkedStates.put(i, true);
			} else {
				checkedStates.put(i, false);
			}
		}
	}

	public void setLimited(boolean isLimited) {
		if (!isLimited) {
			count =types.size()+1;
		} else {
			// Limited mode shows at most six rows including "不限"; unlimited mode shows all types
			// plus that row.
			count = Math.min(6, types.size()+1);
		}
	}


	public Object getItem(int position) {
		return null;

	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 添加类型列表
	 *
	 * @param item
	 */
	public void addTypes(LinkedList<TypeBean> item) {
		// count is not updated here; setLimited rebuilds it from the new size. New rows start
		// unselected.
		int start = types.size()+1;
		types.addAll(item);
		for (int i = start; i < types.size()+1; i++) {
			checkedStates.put(i, false);
		}
	}

	public List<TypeBean> getTypes() {
		return types;
	}

	/**
	 * 点击选中项
	 *
	 * @param position
	 */
	public void setSelected(int position) {
		// Clearing first means no earlier selection survives; a position outside 0..types.size()
		// leaves no row selected.
		checkedStates.clear();
		for (int i=0; i<(types.size()+1); i++) {
			if (i == position) {
				checkedStates.put(i, true);
			} else {
				checkedStates.put(i, false);
			}
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.label = (TextView) convertView.findViewById(R.id.typeitem_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        if (position == 0) {
            viewHolder.label.setText("不限");
        } else {
            // Shifted by one because row 0 is the "不限" entry.
            viewHolder.label.setText(types.get(position-1).itemName);
        }

		Log.e("TAG","map状态="+checkedStates.get(position));

		//设置点击状态效果
		if (checkedStates.get(position)){
			//选中
			viewHolder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select);
			viewHolder.label.setTextColor(context.getResources().getColor(R.color.white));
		}else {
			viewHolder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select_false);
			viewHolder.label.setTextColor(context.getResources().getColor(R.color.type_hui));
		}
		return convertView;
	}

	class ViewHolder {
		TextView label;
	}
}
