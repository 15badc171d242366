// Stand-in for KCalendar, the open-source month calendar view the app keeps under
// com.garvalio.lehelper.view, which no registry serves. Only the members the app calls: a 6x7 grid
// of one month (days of the neighbouring months fill the edges), a click listener that gets the
// cell and its "yyyy-MM-dd" date, per-day backgrounds, and a month-changed listener fired when a
// horizontal fling turns the month.
package com.garvalio.lehelper.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KCalendar extends LinearLayout {

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private static final int ROWS = 6;
    private static final int COLS = 7;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final TextView[][] cells = new TextView[ROWS][COLS];
    private final String[][] cellDates = new String[ROWS][COLS];
    private final Map<String, Integer> dayBackgrounds = new HashMap<>();
    private final Date thisday = new Date();
    private int calendarYear;
    private int calendarMonth; // 1-12
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateChangedListener;
    private final GestureDetector gestureDetector;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            header.addView(newCell(context, w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(header);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < COLS; c++) {
                final int fr = r;
                final int fc = c;
                TextView cell = newCell(context, "");
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCalendarClick(fr, fc, cellDates[fr][fc]);
                        }
                    }
                });
                cells[r][c] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (e2.getX() - e1.getX() > 0) {
                    lastMonth();
                } else {
                    nextMonth();
                }
                return true;
            }
        });
        Calendar now = Calendar.getInstance();
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    private static TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        cell.setText(text);
        return cell;
    }

    /** Shows the given month (1-12) of year. */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                String date = format.format(cal.getTime());
                cellDates[r][c] = date;
                TextView cell = cells[r][c];
                cell.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                boolean inMonth = cal.get(Calendar.MONTH) == month - 1;
                cell.setTextColor(inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
                Integer bg = dayBackgrounds.get(date);
                if (bg != null) {
                    cell.setBackgroundResource(bg);
                } else {
                    cell.setBackgroundColor(Color.TRANSPARENT);
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    public void nextMonth() {
        changeMonth(1);
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    private void changeMonth(int delta) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(calendarYear, calendarMonth - 1 + delta, 1);
        showCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        if (dateChangedListener != null) {
            dateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Today, when the calendar was built. */
    public Date getThisday() {
        return thisday;
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /** The shown month, 1-12. */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    /** Gives the day "yyyy-MM-dd" the background resource bgRes (kept across month changes). */
    public void setCalendarDayBgColor(String date, int bgRes) {
        dayBackgrounds.put(date, bgRes);
        showCalendar(calendarYear, calendarMonth);
    }

    /** Removes every day background. */
    public void removeAllBgColor() {
        dayBackgrounds.clear();
        showCalendar(calendarYear, calendarMonth);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.dateChangedListener = listener;
    }
}
