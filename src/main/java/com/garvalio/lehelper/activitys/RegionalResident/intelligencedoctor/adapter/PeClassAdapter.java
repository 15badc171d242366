/*
 * Lists check-up classes. Each row shows the class name, an icon and a nested ListView of that
 * class's package items, fed by a fresh PeItemAdapter. CommonUtils.setListViewHeightByChildren is
 * called on the inner list only after setAdapter, so it runs against the current row's items. Rows
 * are recycled through a static ViewHolder that also keeps the layout's original icon.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.LookphysicalPePackageBean;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PeClassAdapter extends BaseAdapter {

	/**
	 * The initial empty list is replaced by the constructor argument, so getCount and getItem read
	 * the caller's list.
	 */
	private List<LookphysicalPePackageBean> items = new ArrayList<LookphysicalPePackageBean>();

	private Context context;
	private LayoutInflater inflater;

	public PeClassAdapter(List<LookphysicalPePackageBean> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.lookphysical_pe_class_list_item, null);
			holder = new ViewHolder();
			holder.classNameText = (TextView) convertView
					.findViewById(R.id.peClassName);
			holder.classImage = (ImageView) convertView
					.findViewById(R.id.peClassImg);
			// Captured once, at inflation and before any setImageResource, so a recycled row that
			// showed a class icon can be reset to the layout's icon for other classes.
			holder.defaultImage = holder.classImage.getDrawable();
			holder.listView = (ListView) convertView
					.findViewById(R.id.listView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LookphysicalPePackageBean bean = items.get(position);
		holder.classNameText.setText(bean.getClassifyname());
		// Only "普通" and "检验" set an icon. Any other class shows the icon from the layout.
		if ("普通".equals(bean.getClassifyname())) {
			holder.classImage.setImageResource(R.drawable.pe_class_nomal);
		} else if ("检验".equals(bean.getClassifyname())) {
			holder.classImage.setImageResource(R.drawable.pe_class_labexam);
		} else {
			holder.classImage.setImageDrawable(holder.defaultImage);
		}

		// A new inner adapter is built on every bind, so a recycled row never keeps the previous
		// class's items.
		PeItemAdapter peItemAdapter = new PeItemAdapter(bean.getPePackages(),
				context);
		holder.listView.setAdapter(peItemAdapter);
		CommonUtils.setListViewHeightByChildren(holder.listView);
		return convertView;
	}

	static class ViewHolder {
		TextView classNameText;// 分类名称
		ImageView classImage;// 分类图标
		Drawable defaultImage;
		ListView listView;
	}

}
