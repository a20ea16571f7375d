/*
 * Formats and shifts dates with a fresh SimpleDateFormat on each call and the default Calendar.
 */
package com.wn.common.tools.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and arithmetic in the default time zone.
 */
public class DateUtils {

    public static final String FORMAT_TIMESTAMP = "yyyyMMddHHmmss";

    public static String getNow(String pattern) {
        return format(new Date(), pattern);
    }

    public static String format(Date date, String pattern) {
        // A null date gives null rather than an exception.
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add carries into month and year: one day after 31 January is 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
