/*
 * Formats millisecond timestamps with fixed patterns in the device's default time zone and locale,
 * creating a new SimpleDateFormat on each call, and parses strings back to milliseconds.
 */
package com.altero.huaxiu.model.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化，参数为毫秒时间戳
 */
public class TimeUtils {

    //2020-01-02 13:04
    public static String timeYMDHM(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    //2020-01-02 13:04:05
    public static String timeYMDHMinSFigure(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    //2020.01.02 13:04:05
    public static String timeYMDHMinSFigure2(long time) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(time));
    }

    //01-02 13:04
    public static String timeCompareYMDHMinSFigure(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    //2020-01-02 13:04
    public static String timeCompareYMDHMinSFigure2(long time) {
        // Uses the same pattern as timeYMDHM, so both return identical text for a given time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    //2020-01-02
    public static String timeYMDFigure(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    //2020年01月02日
    public static String timeYMDChinese(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
    }

    //13:04
    public static String time2YMDHMinSFigure(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    //2020
    public static String yyyyFigure(long time) {
        return new SimpleDateFormat("yyyy").format(new Date(time));
    }

    //01-02
    public static String MMDDFigure(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    //当前时间30分钟后，格式 yyyy-MM-dd HH:mm
    public static String getminutenext() {
        // 30 * 60 * 1000 is 1,800,000 ms, half an hour past the current clock, computed in int
        // range before being added to the long.
        long time = System.currentTimeMillis() + 30 * 60 * 1000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    //字符串转毫秒时间戳，解析失败时为当前时间
    public static long getStringToDate(String time, String format) {
        // The format must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException. The date starts as now, so a parse failure returns the current
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
