package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.common.R;

/**
 * Durations for display.
 */
public class TimeTransUtils {

    /**
     * Minutes as hours and minutes, for example 90 gives "1小时30分钟", 120 gives "2小时" and 45
     * gives "45分钟".
     */
    public static String transMinToHm(Resources resources, int minutes) {
        // Integer division; for example, 135 gives 2 hours and a rest of 15.
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return resources.getString(R.string.minute_format, rest);
        }
        if (rest == 0) {
            return resources.getString(R.string.hour_format, hours);
        }
        return resources.getString(R.string.hour_minute_format, hours, rest);
    }
}
