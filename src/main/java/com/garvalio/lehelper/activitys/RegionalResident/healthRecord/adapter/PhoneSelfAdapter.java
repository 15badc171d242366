/*
 * Displays height and weight readings as read-only rows. getView uses the view-holder pattern to
 * reuse inflated rows, joins each reading's two parameters and units into one line, and splits a
 * long date string onto two lines. setItems swaps the backing list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;

import java.util.ArrayList;
import java.util.List;

public class PhoneSelfAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PhoneSelf> items = new ArrayList<PhoneSelf>();
	private Context context;

	public PhoneSelfAdapter(List<PhoneSelf> items, Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * Only the reference is replaced here; the rows show the new list only after the caller
	 * triggers a refresh.
	 */
	public void setItems(List<PhoneSelf> items) {
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.health_record_maintenance_height_weight_item, null);
			holder = new ItemHolder();
			holder.valueText = (TextView) convertView
					.findViewById(R.id.valueTextView);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.dateTextView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		PhoneSelf self = items.get(position);

		// The first test's parameter and unit come before the slash and the second's after it; for
		// example, 170 cm and 60 kg display as "身高/体重:170cm/60kg".
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(self.getPhoneSelfTest1().getParameter())
				.append(self.getPhoneSelfTest1().getUnit());
		strBuilder.append("/"
				+ self.getPhoneSelfTest2().getParameter()
				+ self.getPhoneSelfTest2().getUnit());
		holder.valueText.setText("身高/体重:" + strBuilder.toString());

		// A date longer than 10 characters is split after its tenth character; for example, a
		// 16-character value shows its first 10 characters on one line and its last 6 on the next.
		// Shorter values are shown unchanged.
		if (self.getDate().length() > 10) {
			holder.dateText.setText(self.getDate().substring(0, 10) + "\n"
					+ self.getDate().substring(10, self.getDate().length()));
		} else {
			holder.dateText.setText(self.getDate());
		}
		return convertView;
	}

	static class ItemHolder {
		TextView valueText;
		TextView dateText;
	}
}
