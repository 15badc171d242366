/*
 * Lists height and weight readings with a checkbox on each row for choosing entries to delete. The
 * selection is kept in a set of row positions that each checkbox listener updates, so it survives
 * view recycling. getCheckedTags turns that selection into a comma-joined string of dates, then
 * unchecks the boxes and clears the selection, so it also resets the screen. getCheckBoxes exposes
 * the tracked checkboxes to callers.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhoneSelfCheckAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PhoneSelf> items = new ArrayList<PhoneSelf>();
	/**
	 * Holds the last checkbox bound for each position; getCheckedTags unchecks every box stored
	 * here.
	 */
	private Map<Integer, CheckBox> checkBoxes = new HashMap<Integer, CheckBox>();
	/**
	 * Holds the positions that are checked. It is the source of truth for checkbox state, because
	 * a recycled checkbox may belong to a different row.
	 */
	private Set<Integer> checkedPositions = new HashSet<Integer>();
	private Context context;

	public PhoneSelfCheckAdapter(List<PhoneSelf> items, Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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

	public Map<Integer, CheckBox> getCheckBoxes() {
		return checkBoxes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CheckHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.health_record_maintenance_height_weight_del_item,
					null);
			holder = new CheckHolder();
			holder.valueText = (TextView) convertView
					.findViewById(R.id.valueTextView);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.dateTextView);
			holder.deleteBox = (CheckBox) convertView.findViewById(R.id.delete);

			convertView.setTag(holder);
		} else {
			holder = (CheckHolder) convertView.getTag();
		}

		// This date tag matches the date getCheckedTags joins for this row, so the date identifies
		// the row when checked rows are collected.
		final int pos = position;
		// The old listener is removed before the checked state is restored, so setChecked does not
		// fire the previous row's listener and change its position in the set.
		holder.deleteBox.setOnCheckedChangeListener(null);
		holder.deleteBox.setTag(items.get(position).getDate());
		holder.deleteBox.setChecked(checkedPositions.contains(position));
		holder.deleteBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedPositions.add(pos);
				} else {
					checkedPositions.remove(pos);
				}
			}
		});
		// Records this box under its current position so getCheckedTags can clear its visual state
		// later.
		checkBoxes.put(position, holder.deleteBox);

		PhoneSelf self = items.get(position);

		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(self.getPhoneSelfTest1().getParameter())
				.append(self.getPhoneSelfTest1().getUnit());
		strBuilder.append("/"
				+ self.getPhoneSelfTest2().getParameter()
				+ self.getPhoneSelfTest2().getUnit());
		holder.valueText.setText("身高/体重:" + strBuilder.toString());
		// Every space becomes a line break, not only the first one.
		holder.dateText.setText(self.getDate().replace(" ", "\n"));

		return convertView;
	}

	/**
	 * Joins the dates of checked rows with commas, e.g. "a,b", with no leading comma. It returns
	 * an empty string when none is checked. Order follows HashSet iteration, not row order.
	 */
	public String getCheckedTags() {
		StringBuilder strBuilder = new StringBuilder();
		for (Integer position : checkedPositions) {
			if (StringUtil.isEmpty(strBuilder.toString())) {
				strBuilder.append(items.get(position).getDate());
			} else {
				strBuilder.append("," + items.get(position).getDate());
			}
		}
		// The dates are joined before the boxes are unchecked, so the listeners that fire here
		// cannot change the returned string.
		if (checkBoxes != null && checkBoxes.size() > 0) {
			for (Map.Entry<Integer, CheckBox> entry : checkBoxes.entrySet()) {
				entry.getValue().setChecked(false);

			}
		}
		// Clearing the set makes a second call return an empty string until new rows are checked.
		checkedPositions.clear();
		return strBuilder.toString();
	}

	static class CheckHolder {
		TextView valueText;
		TextView dateText;
		CheckBox deleteBox;
	}
}
