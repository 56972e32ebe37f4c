/*
 * Date and time helpers built on SimpleDateFormat with Locale.CHINA: comparing, formatting and
 * shifting times given as pattern strings, and the current year and month. They also turn a
 * millisecond timestamp into "time ago" text.
 */
package com.lib.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 结束时间晚于开始时间时为true；任一时间无法解析时为false
     */
    public static boolean compareTime(String startTime, String endTime, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Equal times give false, because after is strict.
            return format.parse(endTime).after(format.parse(startTime));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    public static String convertTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * time加上diff毫秒后的时间；time无法解析时原样返回
     */
    public static String getTimeDiff(String pattern, String time, long diff) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Adding 3600000 ms to "10:00" with pattern "HH:mm" gives "11:00"; a negative diff
            // moves the time back.
            return format.format(new Date(format.parse(time).getTime() + diff));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    public static String getCurrTime(String pattern) {
        return convertTime(pattern, System.currentTimeMillis());
    }

    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getMonth() {
        // Calendar.MONTH is zero-based, so March is 2 + 1, padded to "03".
        return String.format(Locale.CHINA, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * 距现在多久：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
     */
    public static String intervalTime(long time) {
        // Whole minutes, truncated; a time in the future gives a negative value and therefore
        // "刚刚".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // 90 minutes gives 1 hour ("1小时前"), and 3000 minutes gives 2 days ("2天前") below.
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 43200 minutes (30 days) on, the date is shown as yyyy-MM-dd.
        return convertTime("yyyy-MM-dd", time);
    }
}
