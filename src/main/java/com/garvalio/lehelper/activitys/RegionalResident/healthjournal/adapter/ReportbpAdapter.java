/*
 * Lists blood pressure reports, one row per ReportbpBean, showing the creation time, systolic and
 * diastolic values and pulse. getView reuses rows through ReportbpHolder and colours each value
 * via getColorRes against a fixed range: systolic 90–140, diastolic 60–90 and pulse 60–90. The
 * list is held by reference and replaced by setData.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.ReportbpBean;

import java.util.ArrayList;
import java.util.List;

public class ReportbpAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<ReportbpBean> reports = new ArrayList<ReportbpBean>();

	public ReportbpAdapter(Context context,List<ReportbpBean> reports) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.reports = reports;
	}

	@Override
	public int getCount() {
			return reports.size();
	}

	public void setData(List<ReportbpBean> data) {
		this.reports = data;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportbpHolder reportbpHolder;
		if (convertView == null) {
			reportbpHolder = new ReportbpHolder();
			convertView = inflater.inflate(R.layout.reportbp_item, null);
			reportbpHolder.timeText = (TextView) convertView.findViewById(R.id.time);
			reportbpHolder.sysText = (TextView) convertView.findViewById(R.id.bp_sys_tv);
			reportbpHolder.diaText = (TextView) convertView.findViewById(R.id.bp_dia_tv);
			reportbpHolder.pulText = (TextView) convertView.findViewById(R.id.bp_pul_tv);
			// Saves the layout's own pulse colour on inflation, so rows without a pulse can
			// restore it after a recycled view was tinted for another report.
			reportbpHolder.pulDefaultColors = reportbpHolder.pulText.getTextColors();
			convertView.setTag(reportbpHolder);
		} else {
			reportbpHolder = (ReportbpHolder) convertView.getTag();
		}
		
		// Systolic and diastolic are parsed with Integer.parseInt, so each report needs both as
		// whole-number strings. For example, a systolic of "150" is above 140 and gets co1.
		reportbpHolder.sysText.setText(reports.get(position).systolic);
		reportbpHolder.sysText.setTextColor(context.getResources().getColor(getColorRes(Integer.parseInt(reports.get(position).systolic), 90, 140)));
		reportbpHolder.diaText.setText(reports.get(position).diastolic);
		reportbpHolder.diaText.setTextColor(context.getResources().getColor(getColorRes(Integer.parseInt(reports.get(position).diastolic), 60, 90)));
		reportbpHolder.timeText.setText(reports.get(position).createTime);
		// A missing pulse or a pulse of "0" shows "-" in the default colour instead of a range
		// colour, so "0" is never shown as a low reading.
		if(reports.get(position).pulse==null||"0".equals(reports.get(position).pulse))
		{
			reportbpHolder.pulText.setText("-");
			reportbpHolder.pulText.setTextColor(reportbpHolder.pulDefaultColors);
		}else
		{
			reportbpHolder.pulText.setText(reports.get(position).pulse);
			reportbpHolder.pulText.setTextColor(context.getResources().getColor(getColorRes(Integer.parseInt(reports.get(position).pulse), 60, 90)));	
		}
		return convertView;
	}

	/**
	 * Uses the same banding as elsewhere: below p1 gives cr1, above p2 gives co1, and values from
	 * p1 to p2 inclusive give cg1.
	 */
	private int getColorRes(double count, double p1, double p2) {
		int colorRes = R.color.cg1;
		if (count < p1) {
			colorRes = R.color.cr1;
		} else if (count > p2) {
			colorRes = R.color.co1;
		}
		return colorRes;
	}

	class ReportbpHolder {
		TextView timeText;
		TextView sysText;
		TextView diaText;
		TextView pulText;
		ColorStateList pulDefaultColors;
	}
}
