package com.tm.zhiyuan.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {
    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's time zone to epoch milliseconds, 0 when it can't be read.
     */
    public static long dateToTimeStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
