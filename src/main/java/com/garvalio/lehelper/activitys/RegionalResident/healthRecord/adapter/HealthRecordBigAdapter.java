/*
 * Renders each health record type as a row whose nested list of child entries is shown or hidden.
 * The public checkedStates map, keyed by row position, decides visibility. The activity owning the
 * list writes that map on taps and calls resetCheckStates after reloading. getView reads the map
 * for each row, swaps the arrow icon and binds a fresh child adapter over the row's file list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.HealthRecordBigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthRecordBigAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<HealthRecordBigBean> items = new ArrayList<HealthRecordBigBean>();
	/**
	 * Maps each row position to whether its child list is expanded; getView unboxes the value, so
	 * every drawn position needs an entry.
	 */
	public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	private Context context;
	private Handler handler;

	public HealthRecordBigAdapter(List<HealthRecordBigBean> items,
			Context context, Handler handler) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.handler = handler;
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	/**
	 * Sets every index of the given list to false. Keys at or beyond the new list's size are left
	 * in the map.
	 */
	public void resetCheckStates(List<HealthRecordBigBean> items) {
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TypeHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.health_record_file_type_list_item, null);
			holder = new TypeHolder();
			holder.typeCode = (TextView) convertView
					.findViewById(R.id.typeCode);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.typeLayout);
			holder.typeName = (TextView) convertView
					.findViewById(R.id.typeName);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.typeNameArrowImg);
			holder.typeListView = (ListView) convertView
					.findViewById(R.id.typeNameListView);
			convertView.setTag(holder);
		} else {
			holder = (TypeHolder) convertView.getTag();
		}
		HealthRecordBigBean bean = items.get(position);
		
		// An expanded row shows its child list with the down arrow; any other row hides the list
		// entirely (GONE) and shows the small arrow.
		if (checkedStates.get(position)) {
			holder.typeListView.setVisibility(View.VISIBLE);
			holder.arrowImage.setImageResource(R.drawable.arrowdown);
		} else {
			holder.typeListView.setVisibility(View.GONE);
			holder.arrowImage.setImageResource(R.drawable.arrowsmall);
		}

		holder.typeName.setText(bean.codeName);

		// A new child adapter is built on each bind, so a recycled row always shows the children
		// of the bean now at this position, including children added since the last draw.
		HealthRecordChildAdapter childAdapter = new HealthRecordChildAdapter(
				bean.file, context);
		holder.typeListView.setAdapter(childAdapter);

		return convertView;
	}

	static class TypeHolder {
		RelativeLayout container;
		TextView typeName;
		TextView typeCode;
		ImageView arrowImage;
		ListView typeListView;
	}
}
