/*
 * Lets the user pick a start date and an end date with one DatePicker anchored to the bottom of
 * the screen. The picker writes every change into the shared Calendar. Tapping the start or end
 * tab highlights it and starts a Runnable that copies that Calendar, formatted, into the tab's
 * text every 30 ms, so the active tab follows the picker. Confirm passes both displayed texts to
 * the ConfirmListener, cancel notifies the CancelListener, and both dismiss. The Calendar must
 * come through the Calendar constructor before showing, because onCreate initialises the picker
 * from it.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ScreenUtil2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeRangeDialog extends Dialog implements View.OnClickListener, DatePicker.OnDateChangedListener{

    private Context context;
    private DatePicker datePicker;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Shared state: onDateChanged writes it and the updaters read it. It is the caller's own
     * object, held by reference, so the caller sees the picked date too.
     */
    private Calendar calendar;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    /**
     * The pattern gives a four-digit year and a two-digit, zero-padded month and day, separated by
     * hyphens.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private View startTimeLine;
    private View endTimeLine;

    private int activeTab = -1;

    private Handler handler = new Handler();
    /**
     * Re-posts itself every 30 ms, so it keeps running while the start tab is active. Only
     * removeCallbacks, in onClick or onStop, ends the loop.
     */
    private Runnable startTimeUpdater = new Runnable() {
        @Override
        public void run() {
            startTimeView.setText(dateFormat.format(calendar.getTime()));
            handler.postDelayed(this, 30);
        }
    };

    private Runnable endTimeUpdater = new Runnable() {
        @Override
        public void run() {
            endTimeView.setText(dateFormat.format(calendar.getTime()));
            handler.postDelayed(this, 30);
        }
    };

    public TimeRangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    /**
     * The only constructor that sets calendar; it also selects the bottom dialog style.
     */
    public TimeRangeDialog(Context context, Calendar calendar) {
        this(context, R.style.DialogStyleBottom);
        this.calendar = calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_sizer);
        applyWindowLayout();

        LinearLayout startTime= (LinearLayout) findViewById(R.id.ll_startTime);
        LinearLayout endTime = (LinearLayout) findViewById(R.id.ll_endTime);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        startTimeView = (TextView) findViewById(R.id.tv_startTime);
        endTimeView = (TextView) findViewById(R.id.tv_endTime);
        startTimeLine = findViewById(R.id.startTimeLine);
        endTimeLine = findViewById(R.id.endTimeLine);
        datePicker = (DatePicker) findViewById(R.id.datePicker);

        // Months are zero-based in both Calendar and DatePicker, so the value passes through
        // unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        setCanceledOnTouchOutside(true);

    }

    private void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil2.getScreenWidth(context);
        // Full screen width and half the screen height, pinned to the bottom; a 1920 px tall
        // screen gives 960 px.
        params.height = (int) (ScreenUtil2.getScreenHeight(context) * 0.5);
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                if (cancelListener != null){
                    cancelListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                // The texts reach the listener exactly as shown, so a tab never tapped still holds
                // whatever text the layout gave it.
                if (confirmListener != null)
                    confirmListener.onConfirm(startTimeView.getText().toString(), endTimeView.getText().toString());
                dismiss();
                break;
            case R.id.ll_startTime:
                startTimeView.setTextColor(Color.parseColor("#ff8700"));
                startTimeLine.setBackgroundColor(Color.parseColor("#ff8700"));
                endTimeView.setTextColor(Color.parseColor("#000000"));
                endTimeLine.setBackgroundColor(Color.parseColor("#e1e1e1"));
                // The other updater is stopped first so that only one tab follows the picker;
                // otherwise both texts would be overwritten with the same date.
                if (endTimeUpdater != null) {
                    handler.removeCallbacks(endTimeUpdater);
                }
                handler.postDelayed(startTimeUpdater, 30);
                break;
            case R.id.ll_endTime:
                startTimeView.setTextColor(Color.parseColor("#000000"));
                startTimeLine.setBackgroundColor(Color.parseColor("#e1e1e1"));
                endTimeView.setTextColor(Color.parseColor("#ff8700"));
                endTimeLine.setBackgroundColor(Color.parseColor("#ff8700"));
                if (startTimeUpdater != null) {
                    handler.removeCallbacks(startTimeUpdater);
                }
                handler.postDelayed(endTimeUpdater, 30);
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the Calendar changes here. The active text view picks up the change on the next
        // updater tick, up to 30 ms later.
        calendar.set(year, monthOfYear, dayOfMonth);
    }


    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    public void setOnCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public interface ConfirmListener {
        void onConfirm(String startTime, String endTime);
    }
    public interface  CancelListener{
        void onCancel();
    }

    @Override
    protected void onStop() {
        // Removes both loops when the dialog stops, so no Runnable keeps writing to the views
        // after dismissal.
        super.onStop();
        if (startTimeUpdater != null) {
            handler.removeCallbacks(startTimeUpdater);
        }
        if (endTimeUpdater != null) {
            handler.removeCallbacks(endTimeUpdater);
        }
    }
}
