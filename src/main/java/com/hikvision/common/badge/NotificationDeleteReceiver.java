package com.hikvision.common.badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the removal of a message notification and takes it off the launcher badge of the user
 * in the "user_id" extra.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object userId = intent.getSerializableExtra("user_id");
        // instanceof also rejects a missing extra, so a notification without a user leaves every
        // count unchanged.
        if (userId instanceof Long) {
            BadgeUtils.updateBadage(context, BadgeUtils.TYPE_REMOVE, (Long) userId);
        }
    }
}
