/*
 * Read-only date field on top of the clearable field: it takes no focus or keyboard input, and a
 * click opens a WeekdayDatePickerDialog seeded from the stored year, month and day or from today.
 * A picked date is shown with a one-based month, stored with the picker's zero-based month and
 * passed to an optional listener. The superclass constructor calls the overridden loadAttributes
 * and initView before this class's field initializers run.
 */
package com.garvalio.lehelper.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.WeekdayDatePickerDialog;

import java.util.Calendar;

public class DateSelectionComponent extends CleanbleEditTextComponent {

    private Calendar calendar;

    private DatePickerDialog.OnDateSetListener onDateSetListener;

    /**
     * These have no initializers, so values set by loadAttributes inside the superclass
     * constructor are not reset afterwards.
     */
    private Integer year;
    private Integer monthOfYear;
    private Integer dayOfMonth;

    private boolean enabled = true;

    /**
     * Assigned only after the superclass constructor returns, so it is null inside loadAttributes
     * and initView; only the click callback reads it.
     */
    private DateSelectionComponent self = this;

    public DateSelectionComponent(Context context) {
        super(context);
    }

    public DateSelectionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateSelectionComponent(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void initView() {
        super.initView();
        // Removes the parent's focus listener. The text watcher stays, so the clear icon still
        // follows whether text is present.
        setOnFocusChangeListener(null);
        setOnClickListener(new DateClickListener());
        // With no input type and no focus there is no keyboard, so the date changes only through
        // the click dialog, the clear icon or code.
        setInputType(InputType.TYPE_NULL);
        setCursorVisible(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        updateDateText();
        setMinWidth(140);
    }

    private void updateDateText() {
        // Writes text only when all three parts are set, and prints the stored month without
        // adding one.
        if (year != null && monthOfYear != null && dayOfMonth != null) {
            setText(year + "-" + monthOfYear + "-" + dayOfMonth);
        }
    }

    @Override
    protected void loadAttributes(Context context, AttributeSet attrs) {
        super.loadAttributes(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CommuComponent);
        setName(arr.getString(0));
        setValue(arr.getString(1));
        int year = arr.getInt(2, 0);
        // Indices 2 to 4 hold year, month and day; 0 counts as unset and is stored as null.
        setYear(year == 0 ? null : year);
        setMonthOfYear(arr.getInt(3, 0) == 0 ? null : arr.getInt(3, 0));
        int dayOfMonth = arr.getInt(4, 0);
        setDayOfMonth(dayOfMonth == 0 ? null : dayOfMonth);
        arr.recycle();

        updateDateText();
    }

    @Override
    public Object getValue() {
        return getText().toString();
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);

        // The parent sets the text first in every case; only String values are parsed into the
        // fields.
        if (value instanceof String) {
            String[] params = ((String) value).split("-");
            // Needs exactly three dash-separated parts, and the middle one is stored minus one, so
            // 3 becomes 2. On a parse failure the error is logged and parts parsed before it stay
            // assigned.
            if (params != null && params.length == 3) {
                try {
                    this.year = Integer.parseInt(params[0]);
                    this.monthOfYear = Integer.parseInt(params[1]) - 1;
                    this.dayOfMonth = Integer.parseInt(params[2]);
                } catch (NumberFormatException e) {
                    Log.e("DateSelectionComponent----setValue", e.getMessage(), e);
                }
            }
        }
    }

    public DatePickerDialog.OnDateSetListener getOnDateSetListener() {
        return onDateSetListener;
    }

    public void setOnDateSetListener(
            DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(Integer monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    private class DateClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A fresh Calendar on each click supplies today's values for any part still null.
            calendar = Calendar.getInstance();
            new WeekdayDatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // The picker's month is zero-based, so one is added for display while
                            // the field keeps the raw value.
                            self.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                            self.year = year;
                            self.monthOfYear = monthOfYear;
                            self.dayOfMonth = dayOfMonth;

                            if (self.onDateSetListener != null) {
                                self.onDateSetListener.onDateSet(view, year,
                                        monthOfYear, dayOfMonth);
                            }
                        }
                    },
                    year == null ? calendar.get(Calendar.YEAR) : year,
                    monthOfYear == null ? calendar.get(Calendar.MONTH) : monthOfYear,
                    dayOfMonth == null ? calendar.get(Calendar.DAY_OF_MONTH) : dayOfMonth).show();
        }
    }
}
