/*
 * Lists blood sugar reports, one row per ReportbsBean, showing the reading, its creation time and
 * the measurement period given by timeQuantum. getView reuses rows through SugarHolder, colours
 * the reading with getColorRes against 4.5–10 and maps period codes to labels. setData swaps the
 * list by reference.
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
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.ReportbsBean;

import java.util.ArrayList;
import java.util.List;

public class SugarAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<ReportbsBean> reports = new ArrayList<ReportbsBean>();

	public SugarAdapter(Context context,List<ReportbsBean> reports) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.reports = reports;
	}

	@Override
	public int getCount() {
			return reports.size();
	}

	public void setData(List<ReportbsBean> data) {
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
		SugarHolder sugarHolder;
		// The holder is created only together with a new view and stored in its tag. Recycled
		// views return it from getTag, so the three text views are looked up once per row view.
		if (convertView == null) {
			sugarHolder = new SugarHolder();
			convertView = inflater.inflate(R.layout.reportbs_item, null);
			sugarHolder.timeText = (TextView) convertView.findViewById(R.id.time);
			sugarHolder.bsText = (TextView) convertView.findViewById(R.id.bs_tv);
			sugarHolder.testTimeText = (TextView) convertView.findViewById(R.id.test_time);
			convertView.setTag(sugarHolder);
		} else {
			sugarHolder = (SugarHolder) convertView.getTag();
		}
		
		// The reading is parsed with Double.valueOf, so decimals work. For example, "3.8" is below
		// 4.5 and gets cr1, "7.2" gets cg1, and "11.0" is above 10 and gets co1.
		sugarHolder.bsText.setText(reports.get(position).bloodSugar);
		sugarHolder.bsText.setTextColor(context.getResources().getColor(getColorRes(Double.valueOf(reports.get(position).bloodSugar), 4.5, 10)));
		sugarHolder.timeText.setText(reports.get(position).createTime);
			
		// Codes "0" to "7" name periods from early morning through the three meals to bedtime. A
		// null or any other code leaves the text empty.
		sugarHolder.testTimeText.setText("");
		// The text was cleared just above, so a recycled row whose new report has no known code
		// shows nothing rather than the previous report's label.
		if(reports.get(position).timeQuantum!=null)
		{
			if("0".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("凌晨");
			}
			else if("1".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("早餐前");
			}
			else if("2".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("早餐后");
			}
			else if("3".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("午餐前");
			}
			else if("4".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("午餐后");
			}
			else if("5".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("晚餐前");
			}
			else if("6".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("晚餐后");
			}
			else if("7".equals(reports.get(position).timeQuantum))
			{
				sugarHolder.testTimeText.setText("睡前");
			}
		}
		return convertView;
	}

	/**
	 * Returns cr1 below p1, co1 above p2 and cg1 for values from p1 to p2 inclusive, so a reading
	 * of exactly 10 still counts as in range.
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

	class SugarHolder {
		TextView timeText;
		TextView bsText;
		TextView testTimeText;
	}
}
