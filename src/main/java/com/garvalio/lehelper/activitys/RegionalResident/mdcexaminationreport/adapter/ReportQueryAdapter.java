/*
 * Lists all exam reports, one row per bean, showing the hospital name, the exam date, and an exam
 * number built from peId and peVisitId. The adapter has no click handling. The list is kept by
 * reference, and addItems appends to it without redrawing.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportQueryBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 所有体检报告
 */
public class ReportQueryAdapter extends BaseAdapter {

	private Context context = null;

	private List<MdcExaminationReportQueryBean> beans;

	public ReportQueryAdapter(List<MdcExaminationReportQueryBean> beans,Context context) {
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
		ReportQueryHolder holder = null;
		// Inflates the row and finds its views only when there is no view to recycle; a recycled
		// view gives back its holder through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.report_query_item, null);
			holder = new ReportQueryHolder();
			holder.hospitalText = (TextView) convertView.findViewById(R.id.hospitalName);
			holder.numberText = (TextView) convertView.findViewById(R.id.reportNumber);
			holder.dateText = (TextView) convertView.findViewById(R.id.reportDate);
			convertView.setTag(holder);
		} else {
			holder = (ReportQueryHolder) convertView.getTag();
		}
		holder.hospitalText.setText(beans.get(position).getHspName());
		holder.dateText.setText(beans.get(position).getPhysicalExamDate());
		// For example, peId "123" and peVisitId "2" show "体检编号：123_2"; a null part appears as
		// "null".
		holder.numberText.setText("体检编号："+beans.get(position).getPeId()+"_"+beans.get(position).getPeVisitId());
		return convertView;
	}
	
	class ReportQueryHolder {
		
		TextView hospitalText;//医院名称
		
		TextView numberText;//编号
		
		TextView dateText;//检查日期
	}
	
	public void addItems(LinkedList<MdcExaminationReportQueryBean> items){
		// Appends to the shared list; the caller must call notifyDataSetChanged before the new
		// reports appear.
		beans.addAll(items);
	}

}
