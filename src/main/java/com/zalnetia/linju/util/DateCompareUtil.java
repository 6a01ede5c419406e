/*
 * Parses, formats and compares the server's date-time strings, all through parseDate and
 * formatDate, which build a new Locale.CHINA SimpleDateFormat on each call. A string that fails to
 * parse becomes null there, and each caller turns that null into its own fallback: false, the raw
 * text, or -1. The two day counters share daysFromToday, which compares calendar days rather than
 * exact times.
 */
package com.zalnetia.linju.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析、格式化与比较；服务器时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateCompareUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static Date parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // A fresh formatter per call means no SimpleDateFormat instance is shared between
            // threads.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurrentTime() {
        return formatDate(new Date(), DATE_TIME);
    }

    /**
     * True while the end time is still after the server's current time.
     */
    public static boolean isAfter(String endDateTime, String systemTime) {
        Date end = parseDate(endDateTime, DATE_TIME);
        Date now = parseDate(systemTime, DATE_TIME);
        // If either string is unparsable the result is false, the same as an end time already
        // reached.
        return end != null && now != null && end.after(now);
    }

    /**
     * Relative time for lists: 刚刚, n分钟前, n小时前, n天前, then the date itself.
     */
    public static String formatTime(String dateTime) {
        Date date = parseDate(dateTime, DATE_TIME);
        if (date == null) {
            return dateTime == null ? "" : dateTime;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future gives a negative diff, so it also reads 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division rounds down, so 90 minutes reads 1小时前 and 47 hours falls through to
            // read 1天前.
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // At seven days or more only the day is shown, without the time.
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Whole days from today to the end date (0 on the last day); -1 once it has passed.
     */
    public static int daysUntilEnd(String pattern, String date) {
        int days = daysFromToday(pattern, date);
        return days < 0 ? -1 : days;
    }

    /**
     * Whole days from today to the start date; -1 when it has already started (today or before).
     */
    public static int daysUntilStart(String pattern, String date) {
        int days = daysFromToday(pattern, date);
        return days <= 0 ? -1 : days;
    }

    private static int daysFromToday(String pattern, String date) {
        Date day = parseDate(date, pattern);
        if (day == null) {
            return -1;
        }
        Calendar today = Calendar.getInstance();
        // Both calendars are cut to local midnight so only the day counts: from today 23:00 to a
        // target of tomorrow 01:00 is 1, not 0.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar target = Calendar.getInstance();
        target.setTime(day);
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        // Rounding rather than truncating absorbs days of 23 or 25 hours around daylight-saving
        // changes, so 2 days less 1 hour rounds to 2.
        return (int) Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY);
    }
}
