/*
 * Converts dp and sp to whole pixels with the display metrics of the given resources.
 */
package com.hikvision.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels of the screen.
 */
public class DensityUtils {

    public static int dp2px(Resources resources, float dp) {
        // Rounds to the nearest pixel: 10dp at density 1.5 gives 15px, and 1dp at density 2.75
        // gives 3px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics()));
    }

    public static int sp2px(Resources resources, float sp) {
        // sp also scales with the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                resources.getDisplayMetrics()));
    }
}
