package com.eltenex.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text. The server sends and takes times as epoch-millisecond strings; the screens show
 * "yyyy-MM-dd" and "MM-dd".
 */
public class StringFormat {

    private static final long DAY_MS = 24 * 3600 * 1000L;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String Date2StringYYYYMMdd(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String Date2StringMMdd(Date date) {
        return format("MM-dd", date);
    }

    /**
     * date as the epoch-millisecond string the server takes.
     */
    public static String Date2String(Date date) {
        return String.valueOf(date.getTime());
    }

    /**
     * Now, in the form of Date2String.
     */
    public static String getSystimeS() {
        return Date2String(new Date());
    }

    /**
     * Server epoch-millisecond string to "yyyy-MM-dd".
     */
    public static String DateFormat_yyyyMMdd(String time) {
        return Date2StringYYYYMMdd(new Date(Long.parseLong(time)));
    }

    /**
     * Server epoch-millisecond string to "MM-dd".
     */
    public static String DateFormat_MMdd(String time) {
        return Date2StringMMdd(new Date(Long.parseLong(time)));
    }

    /**
     * Server epoch-millisecond string to the local midnight of its day (the year is kept).
     */
    public static Date DateFormat_MMdd2Date(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(time));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * "yyyy-MM-dd" to the local midnight of that day.
     */
    public static Date String2DateDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        } catch (ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
    }

    /**
     * Calendar days from from to to (negative when to is earlier), whatever the time of day.
     */
    public static int getGapCount(Date from, Date to) {
        return (int) (localDay(to) - localDay(from));
    }

    private static long localDay(Date date) {
        long time = date.getTime();
        return (time + TimeZone.getDefault().getOffset(time)) / DAY_MS;
    }

    /**
     * date plus days calendar days, at the same time of day.
     */
    public static Date getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Age in whole years as of today.
     */
    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
