package com.hikvision.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of the common library.
 */
public class DateUtils {

    /**
     * The day of the given time, as yyyy/MM/dd.
     */
    public static String formatDate(long timeMillis) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the day follows
        // the device's time zone.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(timeMillis));
    }
}
