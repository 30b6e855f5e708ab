/*
 * Writes to logcat at each level under one shared tag, which initLogger replaces for all later
 * calls.
 */
package com.hikvision.common.logging;

import android.util.Log;

/**
 * The app's log, written to logcat under the tag given at start.
 */
public class PLog {

    /**
     * Used until initLogger runs.
     */
    private static String tag = "PLog";

    public static void initLogger(String logTag) {
        tag = logTag;
    }

    public static void d(String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(tag, msg);
    }

    public static void e(Throwable throwable) {
        // String.valueOf lets a throwable without a message still be logged, as "null", with its
        // stack trace.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
