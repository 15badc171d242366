/*
 * Lists height and weight reports, one row per ReporthwBean, showing both values, their creation
 * time and a body mass index derived from them. getView reuses rows through WeightHolder. When
 * both values are present it computes the index, rounds it to two decimals and colours it with
 * getColorRes against 18.5–23.9; otherwise it shows "-".
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.ReporthwBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeightAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<ReporthwBean> reports = new ArrayList<ReporthwBean>();

	public WeightAdapter(Context context,List<ReporthwBean> reports) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.reports = reports;
	}

	@Override
	public int getCount() {
			return reports.size();
	}

	public void setData(List<ReporthwBean> data) {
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
		WeightHolder weightHolder;
		if (convertView == null) {
			weightHolder = new WeightHolder();
			convertView = inflater.inflate(R.layout.reporthw_item, null);
			weightHolder.timeText = (TextView) convertView.findViewById(R.id.time);
			weightHolder.heightText = (TextView) convertView.findViewById(R.id.h_tv);
			weightHolder.weightText = (TextView) convertView.findViewById(R.id.w_tv);
			weightHolder.bmiText = (TextView) convertView.findViewById(R.id.bmi_tv);
			convertView.setTag(weightHolder);
		} else {
			weightHolder = (WeightHolder) convertView.getTag();
		}
		
		weightHolder.heightText.setText(reports.get(position).height);
		weightHolder.weightText.setText(reports.get(position).weight);
		// Worked example: height "170" and weight "65" give h = 1.7 and 65 / 2.89 ≈ 22.49,
		// formatted as "22.49", which lies within 18.5–23.9 and gets cg1.
		if ((reports.get(position).height != null) && (reports.get(position).weight != null)) {
			double height =Double.valueOf(reports.get(position).height);
			double wei =Double.valueOf(reports.get(position).weight);
			// Locale.ROOT symbols fix the decimal separator to ".", so the formatted text can be
			// parsed back with Double.valueOf for colouring whatever the device locale.
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
			// 身高的单位为m
			double h = (float) height / 100;
			float w = (float) wei;
			String bmi = df.format(w / (h * h));
			weightHolder.bmiText.setText(bmi + "");
			// Colouring uses the rounded text rather than the raw quotient, so the band always
			// matches the number shown.
			weightHolder.bmiText.setTextColor(context.getResources().getColor(getColorRes(Double.valueOf(bmi), 18.5, 23.9)));
		} else {
			weightHolder.bmiText.setText("-");
		}
		weightHolder.timeText.setText(reports.get(position).createTime);
		return convertView;
	}

	/**
	 * Returns cr1 below p1, co1 above p2, and cg1 for values from p1 to p2 inclusive, so an index
	 * of exactly 23.9 stays in the middle band.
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

	class WeightHolder {
		TextView timeText;
		TextView heightText;
		TextView weightText;
		TextView bmiText;
	}
}
