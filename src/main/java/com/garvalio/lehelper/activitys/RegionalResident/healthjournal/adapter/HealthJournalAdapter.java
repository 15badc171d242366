/*
 * Binds a list of health journal entries to list rows. Each row shows the entry text, a relative
 * or raw creation date, blood pressure, blood sugar and height/weight readings, a public or
 * private icon and up to two picture grids. getView inflates or reuses a row through
 * JournalViewHolder and fills it from the HealthJournalBean at that position. It colours each
 * numeric reading through getColorRes by whether it falls below, inside or above a fixed range.
 * Date labels come from isToday and isYesterday, which share one SimpleDateFormat per thread via
 * getDateFormat, and the delete text, row layout and nested picture adapters all report to the
 * single click listener passed in.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter;

import android.content.Context;
import android.net.ParseException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournalBean;
import com.garvalio.lehelper.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HealthJournalAdapter extends BaseAdapter {
	private final Context context;
	private final OnClickListener clickListener;
	/**
	 * Held by reference and swapped by setData; nothing here calls notifyDataSetChanged, so the
	 * list redraws only once the caller does.
	 */
	private List<HealthJournalBean> data;
	/**
	 * Replaced by a new adapter each time a row with daily pictures is bound, so only the most
	 * recently built one is kept here.
	 */
	private DailyPicAdapter dailyAdapter;
	private MedicalPicListAdapter medicalAdapter;
	/**
	 * SimpleDateFormat keeps parse state inside the instance, so each thread gets its own copy,
	 * created lazily in getDateFormat.
	 */
	private static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>();

	public HealthJournalAdapter(Context context, List<HealthJournalBean> data, OnClickListener clickListener) {
		this.context = context;
		this.data = data;
		this.clickListener = clickListener;
	}
	
	public void setData(List<HealthJournalBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JournalViewHolder holder;
		// A null convertView means there is no row to recycle. The layout is inflated once and
		// every child view is cached in a holder stored as the view's tag, so reused rows skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.healthjournallistitem, null);
			holder = new JournalViewHolder();
			holder.stateImg = (ImageView) convertView.findViewById(R.id.journal_state_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_coutent);
			holder.timeText = (TextView) convertView.findViewById(R.id.journal_time);
			holder.deleteText = (TextView) convertView.findViewById(R.id.delete_tv);
			holder.bpText = (TextView) convertView.findViewById(R.id.bp_tv);
			holder.bsText = (TextView) convertView.findViewById(R.id.bs_tv);
			holder.hwText = (TextView) convertView.findViewById(R.id.hw_tv);
			holder.caseText = (TextView) convertView.findViewById(R.id.case_tv);
			holder.journalGrid = (NoScrollGridView) convertView.findViewById(R.id.upimg_journal);
			holder.caseGrid = (NoScrollGridView) convertView.findViewById(R.id.upimg_case);
			holder.dailyPicLayout = (RelativeLayout) convertView.findViewById(R.id.dailyPic_rl);
			holder.medicalPicLayout = (RelativeLayout) convertView.findViewById(R.id.medicalPic_rl);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);
			holder.divider = convertView.findViewById(R.id.viewline);
			holder.bpDiaText = (TextView) convertView.findViewById(R.id.bpdia_tv);
			convertView.setTag(holder);
		} else {
			holder = (JournalViewHolder) convertView.getTag();
		}

		if (data.get(position).journal != null && data.get(position).journal.content != null) {
			holder.titleText.setText(data.get(position).journal.content);
		}
		// A date matching the current day shows "今天" (today), one matching the previous day shows
		// "昨天" (yesterday), and any other date shows the raw createTime string.
		if (data.get(position).journal != null && data.get(position).journal.createTime != null) {
			if (isToday(data.get(position).journal.createTime)) {
				holder.timeText.setText("今天");
			} else if (isYesterday(data.get(position).journal.createTime)) {
				holder.timeText.setText("昨天");
			} else
				holder.timeText.setText(data.get(position).journal.createTime);
		}
		// Both pressure values must be present before either is shown. They are parsed with
		// Integer.parseInt, so they must be whole-number strings, and systolic is coloured against
		// 90–140 while diastolic is coloured against 60–90.
		if (data.get(position).blood != null && data.get(position).blood.systolic != null && data.get(position).blood.diastolic != null) {
			holder.bpText.setText(data.get(position).blood.systolic);
			holder.bpDiaText.setText(data.get(position).blood.diastolic);
			holder.bpText.setTextColor(context.getResources().getColor(getColorRes(Integer.parseInt(data.get(position).blood.systolic), 90, 140)));
			holder.bpDiaText.setTextColor(context.getResources().getColor(getColorRes(Integer.parseInt(data.get(position).blood.diastolic), 60, 90)));
		} else {
			holder.bpText.setText("");
			holder.bpDiaText.setText("");
		}
		// Blood sugar may be fractional, so it is parsed with Double.valueOf and coloured against
		// 4.5–10.
		if (data.get(position).sugar != null && data.get(position).sugar.bloodSugar != null) {
			holder.bsText.setText(data.get(position).sugar.bloodSugar);
			holder.bsText.setTextColor(context.getResources().getColor(getColorRes(Double.valueOf(data.get(position).sugar.bloodSugar), 4.5, 10)));
		} else {
			holder.bsText.setText("");
		}
		if (data.get(position).weiHei != null && data.get(position).weiHei.height != null && data.get(position).weiHei.weight != null)
			holder.hwText.setText(data.get(position).weiHei.height + "/" + data.get(position).weiHei.weight);
		else
			holder.hwText.setText("");
		// Type "0" shows the public icon; any other value, including null, shows the private one.
		if ("0".equals(data.get(position).journal.type)) {
			holder.stateImg.setBackgroundResource(R.drawable.journalpublic);
		} else {
			holder.stateImg.setBackgroundResource(R.drawable.journalprivate);
		}
		// An empty dailyPic list hides the whole daily picture block. Otherwise a fresh
		// DailyPicAdapter is built with the row position, so picture clicks can be traced back to
		// this entry.
		if (data.get(position).dailyPic.size() < 1) {
			holder.dailyPicLayout.setVisibility(View.GONE);
		} else {
			holder.dailyPicLayout.setVisibility(View.VISIBLE);
			dailyAdapter = new DailyPicAdapter(context, data.get(position).dailyPic, clickListener, position);
			holder.journalGrid.setAdapter(dailyAdapter);
		}
		// The case text and divider belong to the medical picture block and are hidden or shown
		// together with it.
		if (data.get(position).medicalPic.size() < 1) {
			holder.medicalPicLayout.setVisibility(View.GONE);
			holder.caseText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.medicalPicLayout.setVisibility(View.VISIBLE);
			holder.caseText.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			medicalAdapter = new MedicalPicListAdapter(context, data.get(position).medicalPic, clickListener, position);
			holder.caseGrid.setAdapter(medicalAdapter);
		}
		// Tags are set on every bind, not only on inflation, because a recycled view may now stand
		// for a different position; the shared listener reads the tag to find the row.
		holder.deleteText.setOnClickListener(clickListener);
		holder.deleteText.setTag(position);
		holder.itemLayout.setTag(position);
		holder.itemLayout.setOnClickListener(clickListener);

		return convertView;
	}

	/**
	 * Returns cr1 when count is below p1, co1 when it is above p2, and cg1 otherwise, so both
	 * bounds fall in the middle band. Against 90–140, a value of 85 gives cr1, 140 gives cg1 and
	 * 141 gives co1.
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

	/**
	 * Caches a row's child views so getView looks them up only when that row view is first
	 * inflated.
	 */
	class JournalViewHolder {
		ImageView stateImg;
		TextView titleText;
		TextView timeText;
		TextView deleteText;
		TextView bpText;
		TextView bpDiaText;
		TextView bsText;
		TextView hwText;
		TextView caseText;
		LinearLayout itemLayout;
		NoScrollGridView journalGrid;
		NoScrollGridView caseGrid;
		RelativeLayout medicalPicLayout;
		RelativeLayout dailyPicLayout;
		View divider;
	}

	/**
	 * Parses sdate with the "yyyy-MM-dd" format, which ignores any text after the date. It reports
	 * whether the date falls on the current day by comparing year and day of year with now, and
	 * returns false for a string that cannot be parsed.
	 */
	public static boolean isToday(String sdate) throws ParseException {
		boolean b = false;
		Date time = new Date(System.currentTimeMillis());
		Calendar date = Calendar.getInstance();
		date.setTime(time);
		// 取得sdate日期的Calender实例
		Calendar dateOne = Calendar.getInstance();
		try {
			dateOne.setTime(getDateFormat().parse(sdate));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
			return false;
		}
		// 比较年份
		if (dateOne.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
			// 得到距离年初的天数
			if (dateOne.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR) == 0) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Moves the current time back one day with Calendar.add, which rolls the year over at the
	 * start of January, then compares year and day of year as isToday does. If parsing fails,
	 * dateOne keeps the current time and so cannot match the previous day.
	 */
	public static boolean isYesterday(String sdate) throws ParseException {
		boolean b = false;
		Date time = new Date(System.currentTimeMillis());
		Calendar date = Calendar.getInstance();
		date.setTime(time);
		// 昨天的日期
		date.add(Calendar.DAY_OF_YEAR, -1);
		// 取得sdate日期的Calender实例
		Calendar dateOne = Calendar.getInstance();
		try {
			dateOne.setTime(getDateFormat().parse(sdate));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		// 比较年份
		if (dateOne.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
			// 得到距离年初的天数
			if (dateOne.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR) == 0) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Creates the calling thread's formatter on first use. The fixed pattern and Locale.CHINA make
	 * parsing independent of the device locale.
	 */
	public static SimpleDateFormat getDateFormat() {
		if (null == dateFormat.get()) {
			dateFormat.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
		}
		return dateFormat.get();
	}
}
