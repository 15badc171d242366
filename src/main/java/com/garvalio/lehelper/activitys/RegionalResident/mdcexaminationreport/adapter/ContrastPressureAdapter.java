/*
 * Displays blood pressure comparison rows. Each bean's peResult is split at "/" into a 舒张压 value
 * and a 收缩压 value, and the result date is shown beside them. Rows only display data, and addItems
 * appends to the shared list without redrawing.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationContrastBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 血压数据对比结果
 */
public class ContrastPressureAdapter extends BaseAdapter {

	private Context context = null;

	private List<MdcExaminationContrastBean> beans;

	public ContrastPressureAdapter(List<MdcExaminationContrastBean> beans,Context context) {
		this.context = context;
		this.beans = beans;
	}
	
	@Override
	public int getCount() {
		return beans.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContrastPressureHolder holder = null;
		// Views are looked up once for each inflated row and reused through the tag when the row
		// is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mdccontrastdata_item, null);
			holder = new ContrastPressureHolder();
			holder.pressureText = (TextView) convertView.findViewById(R.id.one);
			holder.shrinkPressureText = (TextView) convertView.findViewById(R.id.two);
			holder.dateText = (TextView) convertView.findViewById(R.id.three);
			convertView.setTag(holder);
		} else {
			holder = (ContrastPressureHolder) convertView.getTag();
		}
		// peResult must contain a "/". The part before the last "/" is shown as 舒张压 and the part
		// after the first "/" as 收缩压, so "80/120" shows "80" and "120". With no "/", the whole
		// value is shown in both.
		holder.pressureText.setText("舒张压："+(beans.get(position).getPeResult().contains("/") ? beans.get(position).getPeResult().substring(0, beans.get(position).getPeResult().lastIndexOf("/")) : beans.get(position).getPeResult()));
		// Takes the text after the first "/", while the line above cuts at the last "/". With
		// "80/120/x", the line above shows "80/120" and this line shows "120/x". A null peResult
		// throws here and on the line above.
		holder.shrinkPressureText.setText("收缩压："+beans.get(position).getPeResult().substring(beans.get(position).getPeResult().indexOf("/")+1));
		holder.dateText.setText(beans.get(position).getPeResultDate());
		return convertView;
	}
	
	class ContrastPressureHolder {
			
		TextView pressureText;//舒张压
		
		TextView shrinkPressureText;//收缩压
		
		TextView dateText;//日期
		
	}
	
	public void addItems(LinkedList<MdcExaminationContrastBean> items){
		// Appends without redrawing; the caller must call notifyDataSetChanged.
		beans.addAll(items);
	}

}
