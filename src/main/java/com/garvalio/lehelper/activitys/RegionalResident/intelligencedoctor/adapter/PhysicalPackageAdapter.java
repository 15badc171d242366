/*
 * Binds check-up packages into lookphysicalpackage_item rows showing set name, limit and the male
 * and female prices. Rows are recycled through a ViewHolder kept as the view tag. The constructor
 * keeps the caller's list by reference and addItems appends to it, so new pages appear only after
 * the caller calls notifyDataSetChanged.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.LookPhysicalPackageBean;

import java.util.LinkedList;
import java.util.List;

public class PhysicalPackageAdapter extends BaseAdapter {
	private Context context = null;
	private List<LookPhysicalPackageBean> packages;
	public PhysicalPackageAdapter(Context context,
			List<LookPhysicalPackageBean> packages) {
		this.context = context;
		this.packages = packages;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lookphysicalpackage_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.package_name);
			holder.limitText = (TextView) convertView.findViewById(R.id.limit);
			holder.manPriceText = (TextView) convertView
					.findViewById(R.id.manPrice);
			holder.womenPriceText = (TextView) convertView
					.findViewById(R.id.womenPrice);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Bean values go straight to setText with no formatting, so any currency sign or unit must
		// already be in the bean.
		holder.nameText.setText(packages.get(position).getSetName());
		holder.limitText.setText(packages.get(position).getLimit());
		holder.manPriceText.setText(packages.get(position).getManPrice());
		holder.womenPriceText.setText(packages.get(position).getWomenPrice());


		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		TextView limitText;
		TextView manPriceText;
		TextView womenPriceText;
	}

	public void addItems(LinkedList<LookPhysicalPackageBean> addlist) {
		packages.addAll(addlist);
	}
}
