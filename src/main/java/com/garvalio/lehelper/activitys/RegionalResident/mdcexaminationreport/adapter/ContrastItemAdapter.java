/*
 * Displays comparison results for numeric exam items, one row per bean, showing "name:result" on
 * one line and the result date on another. Rows only display data and have no click handling. The
 * list is kept by reference, and addItems appends to it without redrawing.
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
 * 有数值的的指标数据对比结果
 */
public class ContrastItemAdapter extends BaseAdapter {

	private Context context = null;

	private List<MdcExaminationContrastBean> beans;

	public ContrastItemAdapter(List<MdcExaminationContrastBean> beans,Context context) {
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
		ContrastItemHolder holder = null;
		// Uses the view-holder pattern: views are looked up once when a row is inflated, and a
		// recycled row reuses them through its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mdccontrastdata_itemtwo, null);
			holder = new ContrastItemHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.one);
			holder.dateText = (TextView) convertView.findViewById(R.id.two);
			convertView.setTag(holder);
		} else {
			holder = (ContrastItemHolder) convertView.getTag();
		}
		// For example, the name "血糖" with the result "5.6" shows "血糖:5.6"; string concatenation
		// turns a null part into "null".
		holder.nameText.setText(beans.get(position).getPeItemName()+":"+beans.get(position).getPeResult());
		holder.dateText.setText(beans.get(position).getPeResultDate());
		return convertView;
	}
	
	class ContrastItemHolder {
			
		TextView nameText;//指标名称
		
		TextView dateText;//日期
		
	}
	
	public void addItems(LinkedList<MdcExaminationContrastBean> items){
		// Appends to the shared list; the caller must call notifyDataSetChanged to show the new
		// rows.
		beans.addAll(items);
	}

}
