package com.hikvision.common.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hikvision.common.util.SPUtils;

/**
 * The unread count on the app's launcher icon, kept per user.
 */
public class BadgeUtils {

    /**
     * Adds one (a message arrived).
     */
    public static final int TYPE_ADD = 0;
    /**
     * Takes one off (a message was opened or its notification removed).
     */
    public static final int TYPE_REMOVE = 1;

    /**
     * Keyed by user id, so each account on the device keeps its own count, e.g. BADGE_COUNT_42.
     */
    private static final String KEY_PREFIX = "BADGE_COUNT_";

    /**
     * Changes the user's count by the type, never below zero, and shows it on the launcher icon.
     * Nothing happens without a user.
     */
    public static void updateBadage(Context context, int type, Long userId) {
        if (userId == null) {
            return;
        }
        String key = KEY_PREFIX + userId;
        // The default of 0 gives a user with no stored count a start at zero and makes the int
        // cast valid.
        int count = (int) SPUtils.get(context, key, 0);
        switch (type) {
            case TYPE_ADD:
                count++;
                break;
            case TYPE_REMOVE:
                count = Math.max(0, count - 1);
                break;
            default:
                // 2 (or any other type) clears the count: the messages were seen, or the user left.
                count = 0;
        }
        // Stored before the broadcast, so the count is kept even where no launcher shows badges.
        SPUtils.put(context, key, count);
        showOnLauncher(context, count);
    }

    /**
     * The launcher badge broadcast that Samsung, LG, Sony and others listen for.
     */
    private static void showOnLauncher(Context context, int count) {
        // Without a launcher activity there is no icon to badge, so nothing is sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
