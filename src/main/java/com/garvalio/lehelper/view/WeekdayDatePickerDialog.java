/*
 * Date picker dialog whose title shows the picked date with its weekday, and which refuses dates
 * after today. Each change is compared with the current date. A future pick shows a toast saying
 * later dates cannot be chosen and is pulled back to today's bounds. The picker is then
 * re-initialised with the adjusted date, and updateTitle rebuilds the title with the weekday from
 * getWeekday.
 */
package com.garvalio.lehelper.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

public class WeekdayDatePickerDialog extends DatePickerDialog {
    public WeekdayDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        // Sets the title straight away, so it carries the weekday before any change is made.
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    public WeekdayDatePickerDialog(Context context, int themeResId, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, callBack, year, monthOfYear, dayOfMonth);
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        // A later year resets all three fields to today; a later month in this year resets the
        // month and day; a later day in this month resets only the day.
        if (currentYear < year) {
            Toast.makeText(getContext(), "不能选择当前日期以后的日期", Toast.LENGTH_LONG).show();
            year = currentYear;
            month = currentMonth;
            dayOfMonth = currentDay;
        } else if (currentYear == year && month > currentMonth) {
            Toast.makeText(getContext(), "不能选择当前日期以后的日期", Toast.LENGTH_LONG).show();
            month = currentMonth;
            dayOfMonth = currentDay;
        } else if (currentYear == year && currentMonth == month && currentDay < dayOfMonth) {
            Toast.makeText(getContext(), "不能选择当前日期以后的日期", Toast.LENGTH_LONG).show();
            dayOfMonth = currentDay;
        }
        // Re-initialising with this as the listener moves the picker to the adjusted date and
        // keeps further changes coming here.
        view.init(year, month, dayOfMonth, this);

        updateTitle(year, month, dayOfMonth);
    }

    /**
     * Zeller's congruence for the Gregorian calendar, taking a 1-based month; January and February
     * count as months 13 and 14 of the previous year. For 2024-03-01: c=20 and y=24, so w =
     * 24+6+5-40+10+1-1 = 5, giving 周五. w runs from 0 for Sunday to 6 for Saturday.
     */
    public static String getWeekday(int y, int m, int d) {    //关键方法 y年m月d日
        int c = 0;
        if (m == 1) {
            m = 13;
            y--;
        }
        if (m == 2) {
            m = 14;
            y--;
        }
        c = y / 100;        //世纪，即年份的前两位
        y = y % 100;        //年
        int w = y + y / 4 + c / 4 - 2 * c + ((m + 1) * 13 / 5) + d - 1;
        w = w % 7;
        // Java's % keeps the sign of the dividend, so a remainder of -3 becomes 4 here.
        if (w < 0)    //得到数学中真正的余数
            w = 7 - (-w % 7);
        String t = "日";
        switch (w) {
            case 1:
                t = "一";
                break;
            case 2:
                t = "二";
                break;
            case 3:
                t = "三";
                break;
            case 4:
                t = "四";
                break;
            case 5:
                t = "五";
                break;
            case 6:
                t = "六";
                break;
        }
        return "周" + t;
    }

    public void updateTitle(int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based, so 1 is added both for getWeekday and for the shown text;
        // year 2024, month 2, day 1 gives the title 2024-3-1周五.
        String weekday = getWeekday(year, month + 1, dayOfMonth);
        setTitle(year + "-" + (month + 1) + "-" + dayOfMonth + weekday);
    }


}
