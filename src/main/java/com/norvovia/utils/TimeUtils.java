/*
 * Formats dates as text in the default time zone, by default as year-month-day followed by 24-hour
 * time with seconds.
 */
package com.norvovia.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间管理类
 */

public class TimeUtils {

    /**
     * 获取当前时间字符串
     * 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The Calendar round trip sets the calendar to its own current time, so the result is just
        // the present moment formatted.
        Calendar calendar = Calendar.getInstance();
        Date nowDate = new Date(calendar.getTime().getTime());
        calendar.setTime(nowDate);
        return sdf.format(calendar.getTime());
    }


    public static String getNowTime() {
        return getTimeStr(new Date());
    }

    public static String getTimeStr(Date date) {
        return getTimeStrWithFormat(date, "yyyy-MM-dd HH:mm:ss");
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeStrWithFormat(Date date, String format) {
        // A new formatter is built on each call, so no formatter instance is shared between
        // callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

}
