package com.garvalio.lehelper.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic.
 */
public class DateUtil {

    /** the date the given number of days after (negative: before) date */
    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static Date offsetDate(Date date, int days) {
        return addDays(date, days);
    }

    public static Date shiftDate(Date date, int days) {
        return addDays(date, days);
    }
}
