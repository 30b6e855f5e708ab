/*
 * Reads a debug city override from SPUtils only in debug mode; because isDebugMode returns false,
 * getDebugCity returns an empty string.
 */
package com.hikvision.park.common.util;

import android.content.Context;

import com.hikvision.common.util.SPUtils;

/**
 * Debug工具类
 */

public class DebugUtil {
    private static final String DEBUG_CITY = "DEBUG_CITY";
    /**
     * 是否Debug模式
     */
    public static boolean isDebugMode(Context context) {
        return false;
    }

    /**
     * 获取Debug City
     */
    public static String getDebugCity(Context context) {
        if (isDebugMode(context)) {
            return (String) SPUtils.get(context, DEBUG_CITY, "");
        }
        return "";
    }


}
