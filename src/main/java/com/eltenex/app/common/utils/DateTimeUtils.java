package com.eltenex.app.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic for the 15-day grids.
 */
public class DateTimeUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * date plus the given number of hours.
     */
    public static Date addDateTime(Date date, int hours) {
        return new Date(date.getTime() + hours * 3600000L);
    }

    /**
     * The weekday label of date, e.g. 周一.
     */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The day before day, both "yyyy-MM-dd": the last night of a stay that ends on day.
     */
    public static String getLastDate(String day) {
        return StringFormat.Date2StringYYYYMMdd(StringFormat.getDateAfter(StringFormat.String2DateDay(day), -1));
    }

    /**
     * True when time (epoch ms) falls on the current local day.
     */
    public static boolean isToday(long time) {
        return StringFormat.getGapCount(new Date(), new Date(time)) == 0;
    }
}
