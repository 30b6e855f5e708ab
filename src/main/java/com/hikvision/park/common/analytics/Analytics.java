package com.hikvision.park.common.analytics;

import android.content.Context;

import com.hikvision.common.logging.PLog;

/**
 * 统计
 * <p>
 * Usage events, page views and purchases, written to the app's log.
 */
public class Analytics {

    /**
     * Set only by initWithDebug; until it is called this stays false, so every event logs at info
     * level.
     */
    private static boolean debug;

    public static void initWithDebug(Context context, boolean debugMode) {
        debug = debugMode;
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    /**
     * An event with the entry or choice that caused it, for example ("collection_list",
     * "我的界面收藏入口").
     */
    public static void onEventWithChild(Context context, String eventId, String child) {
        // Joined with a slash, so ("collection_list", "我的界面收藏入口") logs as
        // collection_list/我的界面收藏入口.
        record(eventId + "/" + child);
    }

    public static void onPageStart(Context context, String pageName) {
        record("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("page end " + pageName);
    }

    /**
     * A payment: what was bought, the pay method, the amount in fen, the count when there is one,
     * and whether it succeeded.
     */
    public static void onPurchase(Context context, String eventId, String name, String type,
                                  int payMethod, Integer amount, Integer count, boolean success) {
        // The amount stays in fen and is not converted. A null amount or count prints as "null",
        // for example "count null".
        record(eventId + " " + name + "/" + type + " pay method " + payMethod + ", amount "
                + amount + ", count " + count + (success ? ", success" : ", failed"));
    }

    /**
     * Debug mode logs at debug level, and release logs at info level, so the line is kept in both.
     */
    private static void record(String event) {
        if (debug) {
            PLog.d("analytics: " + event);
        } else {
            PLog.i("analytics: " + event);
        }
    }
}
