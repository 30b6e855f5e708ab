/*
 * Logs in, opens the coupon list screen against a seeded backend, and checks what each tab's list
 * shows, including after a coupon's state is changed in the backend store. The helper flattens a
 * list's visible rows to "name remark;" text so that each tab is checked against one string.
 */
package com.hikvision.park.user.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.cloudpark.R;
import com.hikvision.park.main.MainScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** My coupons: one tab each for the unused, used and expired coupons. */
@RunWith(RobolectricTestRunner.class)
public class UserCouponListTest {

    /**
     * Supplies the backend whose store the test edits partway through.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The names and remarks of the coupons the list shows. */
    private static String shown(Activity on, int listId) {
        RecyclerView list = on.findViewById(listId);
        // Rows are read only once the list has an adapter attached.
        BackendRule.await(() -> list.getAdapter() != null);
        // RecyclerView creates child views only when laid out, so without this the child count
        // could stay zero.
        MainScreen.layOut(list);
        StringBuilder coupons = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.coupon_name_tv);
            TextView remark = list.getChildAt(i).findViewById(R.id.remark_tv);
            // Rows without a coupon name view are skipped, so a single coupon gives text such as
            // "抵扣券 停车费抵扣5元;".
            if (name != null) {
                coupons.append(name.getText()).append(' ').append(remark.getText()).append(';');
            }
        }
        return coupons.toString();
    }

    @Test
    public void theTabsListTheSeededCouponsByState() {
        LoggedIn.as("13800000001", "Parking2020");
        ActivityController<UserCouponListActivity> screen =
                Robolectric.buildActivity(UserCouponListActivity.class).setup();
        Activity coupons = screen.get();
        assertEquals("抵扣券 停车费抵扣5元;", shown(coupons, R.id.usable_coupon_list_recycler_view));

        // A new intent reloads the tab from its first page: the coupon used since leaves it.
        backend.backend().store().find("coupons", "couponCode", "C0001").addProperty("state", 2);
        screen.newIntent(new Intent(coupons, UserCouponListActivity.class)).pause().resume();
        // Polls until the tab is empty, because the reload finishes asynchronously.
        BackendRule.await(() -> shown(coupons, R.id.usable_coupon_list_recycler_view).isEmpty());

        TabLayout tabs = coupons.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // The coupon moved to state 2 now appears here, before the seeded used coupon.
        assertEquals("抵扣券 停车费抵扣5元;抵扣券 已使用;", shown(coupons, R.id.used_coupon_list_recycler_view));
        tabs.getTabAt(2).select();
        assertEquals("时长券 已过期;", shown(coupons, R.id.expired_list_recycler_view));
    }
}
