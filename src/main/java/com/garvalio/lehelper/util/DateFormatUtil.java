package com.garvalio.lehelper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Re-formats a date string from one pattern to another, e.g. "2019-03-05 10:20:00" with
 * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd" gives "2019-03-05".
 */
public class DateFormatUtil {

    /**
     * Text that does not parse with fromPattern is returned unchanged; null gives "".
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA)
                    .format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
