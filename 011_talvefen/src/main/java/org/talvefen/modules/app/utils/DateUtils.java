package org.talvefen.modules.app.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Dates of the comparison periods of the statistics: 同比 (the same day a year before) and
 * 环比 (the same day of the period before, a month). Input is "yyyy-MM-dd" or
 * "yyyy-MM-dd HH:mm:ss"; output is "yyyy-MM-dd".
 */
public class DateUtils {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * 同比日期: "2023-03-15 00:00:00" gives "2022-03-15"; 29 February gives 28 February.
     */
    public static String getTbDate(String date) {
        return parse(date).minusYears(1).format(DATE);
    }

    /**
     * 环比日期: "2023-03-15 23:59:59" gives "2023-02-15"; 31 March gives 28 (or 29) February.
     */
    public static String getHbDate(String date) {
        return parse(date).minusMonths(1).format(DATE);
    }

    private static LocalDate parse(String date) {
        return LocalDate.parse(date.trim().substring(0, 10), DATE);
    }
}
