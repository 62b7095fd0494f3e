package com.cw.hichange.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times are Unix seconds, as the server sends them.
 */
public class DateTimeUtil {

    /** Formats a time in seconds with the given pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String getDateToString(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }

    /** Seconds from a to b (b - a). */
    public static Long getTimeDifference(long a, long b) {
        return b - a;
    }

    /** Current time in seconds. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
