package com.garvalio.lehelper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to text and back; millisecond timestamps as the servers send and take them.
 */
public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String formatDate(long millis) {
        return format(millis, DATE_FORMAT);
    }

    /** HH:mm */
    public static String formatTime(long millis) {
        return format(millis, TIME_FORMAT);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDateTime(long millis) {
        return format(millis, DATE_TIME_FORMAT);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatTimestamp(long millis) {
        return format(millis, FULL_FORMAT);
    }

    /** the date the API takes: yyyy-MM-dd */
    public static String formatApiDate(long millis) {
        return format(millis, DATE_FORMAT);
    }

    /** millis of a date in the given pattern; 0 when it can't be read */
    public static long parseToMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" to its timestamp (millis) as text */
    public static String parseDateTime(String dateTime) throws ParseException {
        return toTimestamp(dateTime);
    }

    /** "yyyy-MM-dd HH:mm:ss" to its timestamp (millis) as text; text that is no such date is refused */
    public static String toTimestamp(String dateTime) throws ParseException {
        return String.valueOf(new SimpleDateFormat(FULL_FORMAT, Locale.CHINA).parse(dateTime).getTime());
    }

    public static String toMillis(String dateTime) throws ParseException {
        return toTimestamp(dateTime);
    }
}
