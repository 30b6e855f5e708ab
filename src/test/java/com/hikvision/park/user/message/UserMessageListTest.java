/*
 * Covers the message list and pushed messages for driver 1001 against the backend rule. The first
 * test reaches the list from the Home and Mine tabs, then checks that opening it marks every
 * message read and zeroes the unread count. It also checks that a bill message opens its parking
 * record and a welcome message opens nothing. Finally it deletes a message after confirming and
 * opens a public message. The second test marks all messages read, then sends a broadcast like the
 * one the JPush SDK delivers. It expects one notification and an unread count of 1, and opening
 * the notification leads to the parking record and marks the message read.
 */
package com.hikvision.park.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.activity.NotificationBusActivity;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.park.ParkRecordDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The message list reached from the Home and Mine tabs, and a pushed message's notification. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageListTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        LoggedIn.as("13800000001", "Parking2020");
    }

    /**
     * Waits for the adapter, then lays the list out so its rows exist as children.
     */
    private static RecyclerView rows(Activity list, int id) {
        RecyclerView rows = list.findViewById(id);
        BackendRule.await(() -> rows.getAdapter() != null);
        return MainScreen.layOut(rows);
    }

    private static int size(RecyclerView rows) {
        // Counts the adapter's data, not the laid-out children, so rows removed from the data
        // count at once.
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
    }

    private boolean allRead() {
        // True only when no stored message of driver 1001 has `isRead` 0; with no messages it is
        // also true.
        for (JsonObject m : rule.backend().store().listOf("appMessages", rule.backend().store().driver(1001))) {
            if (m.get("isRead").getAsInt() == 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void listOpensABillMessageDeletesAndMarksRead() {
        // A nonzero count, so the zero asserted below shows the list reset it.
        AppPrefs.setUnreadMessageCount(app, 3);
        MainActivity main = MainScreen.open().get();
        main.findViewById(R.id.message_layout).performClick();
        // The Home entry is only checked to start the list; the test opens it from the Mine tab
        // instead.
        NextScreen.started(main, UserMessageListActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.message_btn).performClick();
        Activity list = NextScreen.open(main, UserMessageListActivity.class);

        RecyclerView rows = rows(list, R.id.personal_message_list_recycler_view);
        // The list holds four messages; row 1 is the entry notice.
        assertEquals(4, size(rows));
        assertEquals("入场通知", ((TextView) rows.getChildAt(1).findViewById(R.id.message_title_tv)).getText().toString());
        BackendRule.await(this::allRead);
        assertEquals(0, AppPrefs.getUnreadMessageCount(app));

        // Row 1 is a bill message: its record id and park id go into the "bundle" extra of the
        // parking-record screen.
        MainScreen.clickRow(rows, 1);
        Intent bill = NextScreen.started(list, ParkRecordDetailActivity.class);
        Bundle b = bill.getBundleExtra("bundle");
        assertEquals("B202008010001", b.getString("unique_id"));
        assertEquals(101L, b.getLong("park_id"));

        // Drains every start queued so far, so the check below sees only what tapping row 3
        // starts.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // the pages the main screen opened meanwhile
        }
        MainScreen.clickRow(rows, 3);  // a welcome message has nothing to open
        assertNull(shadowOf(list).getNextStartedActivity());

        // A long press asks to delete; the dialog is a child fragment of the fragment in
        // `ui_container`, attached once the main looper runs.
        MainScreen.layOut(rows).getChildAt(1).performLongClick();
        Fragment host = ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.ui_container);
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) host.getChildFragmentManager().getFragments().get(0);
        confirm.getView().findViewById(R.id.positive_btn).performClick();
        // The row leaves the list's data at once, while the backend delete of message 8002 is
        // awaited afterwards.
        assertEquals(3, size(rows));
        BackendRule.await(() -> rule.backend().store().find("appMessages", "msgId", "8002") == null);

        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second tab is the public list; its first row starts a screen with the message in the
        // "message" extra.
        MainScreen.clickRow(rows(list, R.id.public_message_list_recycler_view), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("湖滨商圈停车优惠", ((PushMessage) open.getSerializableExtra("message")).getMsgTitle());
    }

    @Test
    public void pushedMessageBecomesANotificationThatOpensIt() {
        // every message has been read: the count the home tab asks for at the start is 0
        for (JsonObject m : rule.backend().store().listOf("appMessages", rule.backend().store().driver(1001))) {
            // Changes the stored messages directly, so the count fetched at start is 0.
            m.addProperty("isRead", 1);
        }
        // Set to 3 so the wait below shows the count fetched at start replaced it.
        AppPrefs.setUnreadMessageCount(app, 3);
        MainActivity main = MainScreen.open().get();
        BackendRule.await(() -> AppPrefs.getUnreadMessageCount(app) == 0);
        main.findViewById(R.id.tab_mine).performClick();
        // The unread dot inside the Mine tab's message button; hidden while nothing is unread.
        View hint = main.findViewById(R.id.message_btn).findViewById(R.id.message_hint_view);
        assertEquals(View.GONE, hint.getVisibility());

        // as the JPush SDK hands a custom message to the app
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"msgId\":8002,\"msgType\":4001,\"msgTitle\":\"入场通知\","
                        + "\"msgContent\":\"您的车辆已入场\",\"msgData\":\"{\\\"uniqueId\\\":\\\"B202008010001\\\","
                        + "\\\"parkId\\\":101}\",\"msgTime\":\"2020-08-01 08:30:05\"}"));
        // Runs the broadcast receiver, which posts the notification and raises the count.
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("入场通知", shadowOf(posted.get(0)).getContentTitle().toString());
        // The pushed message makes one unread message, and the dot shows again.
        assertEquals(1, AppPrefs.getUnreadMessageCount(app));
        assertEquals(View.VISIBLE, hint.getVisibility());

        // The intent saved in the notification's pending intent, as a tap would deliver it.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The activity opened by the tap starts the parking record of the message's `uniqueId`,
        // then finishes.
        Activity bus = Robolectric.buildActivity(NotificationBusActivity.class, tap).setup().get();
        Intent bill = shadowOf(bus).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("B202008010001", bill.getBundleExtra("bundle").getString("unique_id"));
        BackendRule.await(bus::isFinishing);
        // Opening the notification marks message 8002 read in the store and zeroes the local
        // count.
        assertEquals(1, rule.backend().store().find("appMessages", "msgId", "8002").get("isRead").getAsInt());
        assertEquals(0, AppPrefs.getUnreadMessageCount(app));
    }
}
