/*
 * Binds a list of exam item beans to rows that show each item's name. Tapping a row writes that
 * item's code and name into the static fields itemCode and itemName of
 * MedicalExaminationReportAnalyze, then starts MdcExamtionChoiceAnalyzeReport, so the selection is
 * stored in those statics before the new screen opens. The adapter keeps the caller's list by
 * reference, so changes made through addItems or by the caller appear after notifyDataSetChanged.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MdcExamtionChoiceAnalyzeReport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MedicalExaminationReportAnalyze;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportAnalyzeChildBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 体检指标
 */
public class AnalyzeChildAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to start the next activity from a tap.
	 */
	private Context context = null;

	private List<MdcExaminationReportAnalyzeChildBean> beans;
	
	public AnalyzeChildAdapter(List<MdcExaminationReportAnalyzeChildBean> beans,Context context) {
		this.context = context;
		this.beans = beans;
	}
	
	@Override
	public int getCount() {
		// The row count follows the shared list, so items added through addItems are counted on
		// the next redraw.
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
		AnalyzeChildHolder holder = null;
		// Uses the view-holder pattern: a new row is inflated and its views are looked up once,
		// and the holder is kept as the tag; a recycled row reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mdcexamtionanalyzechild_item, null);
			holder = new AnalyzeChildHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.analyzechild_item_txt);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.analyzechild_item_rl);
			convertView.setTag(holder);
		} else {
			holder = (AnalyzeChildHolder) convertView.getTag();
		}
		holder.nameText.setText(beans.get(position).getPeItemName());//体检项目
		// A new listener is set on every bind because a recycled row may now stand for a different
		// position; the final position it captures is the row being bound now.
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both statics are set before startActivity, so they already hold the tapped item
				// when the new activity is launched.
				MedicalExaminationReportAnalyze.itemCode = beans.get(position).getPeItemCode();
				MedicalExaminationReportAnalyze.itemName = beans.get(position).getPeItemName();
				Intent intent = new Intent(context,MdcExamtionChoiceAnalyzeReport.class);
				intent.putExtra("", "");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class AnalyzeChildHolder {
		TextView nameText;//项目名称
		RelativeLayout container;
	}
	
	public void addItems(LinkedList<MdcExaminationReportAnalyzeChildBean> items){
		// Appends to the shared list but does not call notifyDataSetChanged, so the list does not
		// redraw until the caller does that.
		beans.addAll(items);
	}

}
