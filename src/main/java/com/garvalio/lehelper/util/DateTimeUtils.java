/*
 * Formats millisecond timestamps with two shared patterns, yyyy-MM-dd and HH:mm, and reads text
 * back into milliseconds. Every format call goes through formatMillis. The two format objects are
 * static fields, so every caller shares the same instances. getAge and getYear read calendar
 * fields from the default time zone.
 */
package com.garvalio.lehelper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time formatting for CommonUtils: dates as yyyy-MM-dd, times of day as HH:mm.
 */
public class DateTimeUtils {
    /**
     * One instance for the whole app; it is passed to formatMillis and parseMillis by the date
     * helpers.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return formatMillis(millis, DATE_FORMAT);
    }

    public static String formatTime(long millis) {
        return formatMillis(millis, TIME_FORMAT);
    }

    public static String formatNow(SimpleDateFormat format) {
        return formatMillis(currentTimeMillis(), format);
    }

    /**
     * Parses text with the given format; text that does not parse gives 0.
     */
    public static long parseMillis(String text, SimpleDateFormat format) {
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            // 0 means an unparseable date, so callers cannot tell it from the epoch itself.
            return 0;
        }
    }

    public static int getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Whole years from birthday to today (one less until this year's birthday has come).
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's birthday is still ahead. For example, with a year
        // difference of 24, the same month, and today's day 10 against a birth day of 15, the
        // result is 23.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static int toInt(Long value) {
        return value.intValue();
    }
}
