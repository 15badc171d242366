/*
 * Lets the user pick a date and returns it as a yyyy-MM-dd string on confirm. The calendar field
 * starts as the passed Calendar or the current time and seeds the picker in onCreate.
 * onDateChanged updates it on each picker change. The passed Calendar is kept and changed in
 * place, so the caller's instance also sees the picked date. Confirm formats the date for
 * OnDateSelectedListener and cancel calls OnDateCancelListener; both then dismiss.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateDialog extends Dialog implements android.view.View.OnClickListener, DatePicker.OnDateChangedListener {

	private Context context;
	private TextView confirmView, cancelView;
	private DatePicker datePicker;
	/**
	 * Calendar months start at zero, but MM prints them from one, so a monthOfYear of 0 formats as
	 * 01.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private OnDateSelectedListener selectedListener;
	private OnDateCancelListener cancelListener;
	private int pendingIndex = -1;
	private Calendar calendar = Calendar.getInstance();
	
	public DateDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public DateDialog(Context context, Calendar calendar) {
		this(context, R.style.DateDialog);
		this.calendar = calendar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		setContentView(R.layout.dialog_date);
		setCanceledOnTouchOutside(false);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		// Calendar.MONTH is zero-based, which is what DatePicker.init expects.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		cancelView = (TextView) findViewById(R.id.cancel);
		confirmView = (TextView) findViewById(R.id.positive);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if(cancelListener != null){
				cancelListener.onCancel();
			}
			dismiss();
			break;
		case R.id.positive:
			if(selectedListener != null){
				selectedListener.onDateSelected(dateFormat.format(calendar.getTime()));
			}
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void setOnDateSelectedListener(OnDateSelectedListener listener){
		this.selectedListener = listener;
	}
	
	public interface OnDateSelectedListener{
		public void onDateSelected(String date);
	}
	
	public interface OnDateCancelListener{
		public void onCancel();
	}

	public void setOnDateCancelListener(OnDateCancelListener cancelListener){
		this.cancelListener = cancelListener;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only year, month and day are set. The time fields keep their earlier values, which the
		// yyyy-MM-dd format ignores.
		this.calendar.set(year, monthOfYear, dayOfMonth);
	}

}
