/*
 * Receives JPush custom messages and tag operation results. A custom message is kept only when a
 * driver id is stored. Its JSON extra is parsed into a PushMessage and the per-driver received
 * count in shared preferences is increased. If a login token is also present, a notification is
 * posted, the badge and unread count are raised, and a broadcast asks the UI to refresh its unread
 * marker. A failed tag operation with either of two error codes is retried, using the sequence
 * number JPushHelper attached to the call.
 */
package com.hikvision.park.common.third.jpush;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.hikvision.cloudpark.R;
import com.hikvision.common.badge.BadgeUtils;
import com.hikvision.common.badge.NotificationDeleteReceiver;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.NotificationBusActivity;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.common.util.AccountManager;

import com.google.gson.Gson;

public class NewJpushReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage message) {
        handleMessage(context, message);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage msg) {
        // The sequence number is the one JPushHelper passed, so it tells whether this result
        // belongs to a set call or a clean call.
        int seq = msg.getSequence();
        int errCode = msg.getErrorCode();
        if (errCode == 0) {
            PLog.i("JPush tag operate success, seq : " + seq);
        } else {
            PLog.e("JPush tag operate fail, seq : " + seq + ", error code : " + errCode);
            // Only these two error codes trigger a retry. The retry reports back to this same
            // callback, so it repeats for as long as one of these codes comes back. A sequence
            // number not handled by the switch is left alone.
            if (errCode == 6002 || errCode == 6014) {
                PLog.i("Retry tag operator now");
                switch (seq) {
                    case JPushHelper.SEQUENCE_SET_TAGS:
                        // The retry resends the tags carried in the failed result rather than
                        // rebuilding them from preferences.
                        JPushInterface.setTags(context, JPushHelper.SEQUENCE_SET_TAGS, msg.getTags());
                        break;
                    case JPushHelper.SEQUENCE_CLEAN_TAGS:
                        JPushInterface.cleanTags(context, JPushHelper.SEQUENCE_CLEAN_TAGS);
                        break;
                }
            }
        }
    }



    /**
     * Returns null when Gson yields no object, so callers must check the result before use.
     */
    private PushMessage parseMessage(CustomMessage customMessage) {
        String strJson = customMessage.extra;
        Gson gson = new Gson();
        PushMessage pushMessage = gson.fromJson(strJson, PushMessage.class);
        if (pushMessage == null) {
            PLog.e("DBMessage parse from Json is null");
            return null;
        }
        return pushMessage;
    }

    private void handleMessage(Context context, CustomMessage customMessage) {
        // Without a stored driver id the message is dropped before parsing, so nothing is counted
        // or shown.
        Long userId = AppPrefs.getDriverId(context);
        if (userId == null) {
            return;
        }

        PushMessage pushMessage = parseMessage(customMessage);
        if (pushMessage == null) {
            return;
        }

        // 更新已接收消息数量
        incrementMessageCount(context, userId);
        // 只有当登录后，才向通知栏推送消息
        handleLoggedInMessage(context, pushMessage);
    }

    private void handleLoggedInMessage(Context context, PushMessage pushMessage) {
        // Screen-lock and foreground state are only logged. Whether a notification is shown
        // depends on the login token alone.
        KeyguardManager kManager = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
        boolean isScreenOffOrLock = kManager.inKeyguardRestrictedInputMode();
        boolean isRunningForeground = AppUtils.isRunningForeground(context);
        String token = AppPrefs.getToken(context);
        boolean isLoggedIn = !TextUtils.isEmpty(token);
        PLog.d("Whether is logged in? " + (isLoggedIn ? "[yes]" : "[no]")
                + ", whether is screen off/lock?" + (isScreenOffOrLock ? "[yes]" : "[no], ")
                + (isRunningForeground ? "[yes]" : "[no]"));
        if (isLoggedIn) {
            showNotification(context, pushMessage);
            BadgeUtils.updateBadage(context, BadgeUtils.TYPE_ADD, AccountManager.getInstance(context).getDriverId());
            // The unread count is read, incremented and written back (for example 4 becomes 5)
            // before the refresh broadcast is sent.
            int count = AppPrefs.getUnreadMessageCount(context);
            AppPrefs.setUnreadMessageCount(context, ++count);
            Context applicationContext = context.getApplicationContext();
            applicationContext.sendBroadcast(
                    new Intent("com.hikvision.park.update_message_read_point"));
        }
    }

    /**
     * Keeps a received count per driver under a key ending in the driver id; for example, driver
     * 42 uses MESSAGE_RECEIVED_COUNT_42. A negative stored value is reset to 0 before one is
     * added, so the count never goes below 1 after this call.
     */
    private void incrementMessageCount(Context context, Long userId) {
        if (userId == null) {
            return;
        }

        int receivedCount = (int) SPUtils.get(context, "MESSAGE_RECEIVED_COUNT_" + userId, 0);
        if (receivedCount < 0) {
            receivedCount = 0;
        }

        SPUtils.put(context, "MESSAGE_RECEIVED_COUNT_" + userId, ++receivedCount);
    }

    private void showNotification(Context context, PushMessage pushMessage) {
        // Tapping the notification opens NotificationBusActivity, with the whole PushMessage in
        // the messageinfo extra.
        Intent intent = new Intent(context, NotificationBusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageinfo", pushMessage);
        intent.putExtras(bundle);
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // From Android O onward, a notification needs a channel. Creating the badge channel again
        // on each message leaves an existing channel with that id in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("badge",
                    "badge",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }

        // One fresh id serves as both the notify id and the PendingIntent request code. Each
        // notification therefore keeps its own tap and delete intents instead of replacing earlier
        // ones. FLAG_CANCEL_CURRENT drops any older intent with the same code.
        int notifyId = AppPrefs.nextNotifyId(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notifyId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // When the notification is dismissed, NotificationDeleteReceiver receives the same driver
        // id that was used to raise the badge in handleLoggedInMessage.
        Intent delIntent = new Intent(context, NotificationDeleteReceiver.class);
        delIntent.putExtra("user_id", AccountManager.getInstance(context).getDriverId());
        PendingIntent dlPendingIntent =
                PendingIntent.getBroadcast(context, notifyId, delIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "badge");

        builder.setContentTitle(pushMessage.getMsgTitle())
                .setContentText(pushMessage.getMsgContent())
                .setTicker(pushMessage.getMsgContent())
                .setContentIntent(pendingIntent)
                .setDeleteIntent(dlPendingIntent)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        manager.notify(notifyId, builder.build());
    }

}
