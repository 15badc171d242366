package com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time strings of the consult and notice replies. The server sends either milliseconds since the
 * epoch or "yyyy-MM-dd HH:mm:ss"; both are read. Unreadable or empty text gives 0.
 */
public class TimeFormatter {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long parseToMillis(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        String text = time.trim();
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        String[] patterns = {DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm", DATE_PATTERN};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return 0;
    }

    public static long parseTime(String time) {
        return parseToMillis(time);
    }

    /**
     * Formats a time string (millis or date text) with the given pattern; "" when unreadable.
     */
    public static String formatDate(String time, String pattern) {
        long millis = parseToMillis(time);
        if (millis == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
