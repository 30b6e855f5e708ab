/*
 * Tests the driver's monthly-package list, with rows addressed by fixed positions that follow the
 * newest-first order in the class comment. A package covering several car parks opens a detail
 * list of its parks and its order. An ended package offers buying again, with the car park and
 * plate filled in. Renewal is paid from the balance and moves the end date. Cancelling previews
 * the refund, credits it and marks the package as cancelled, while a package bought at the car
 * park refuses cancelling. Each test shares the setup that logs in, opens the list and waits for
 * its adapter.
 */
package com.hikvision.park.user.bag;

import static com.hikvision.park.main.NextScreen.await;
import static com.hikvision.park.main.NextScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.main.NextScreen;
import com.hikvision.cloudpark.R;
import com.hikvision.park.bag.BagOrderCreateActivity;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.renew.RenewActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.user.bag.detail.BagDetailActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;
import park.backend.Store;

/**
 * My monthly packages, newest first: one at 黄龙 that has ended, one at 武林 bought at the car
 * park, and one of three months at 湖滨 (covering two car parks) bought ten days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBagListTest {

    /**
     * Row positions in the list, in the newest-first order of the seeded packages.
     */
    private static final int ENDED = 0;
    private static final int BOUGHT_AT_THE_PARK = 1;
    private static final int THREE_MONTHS = 2;

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Held so tests can set and read the driver's balance directly.
     */
    private Store.Driver driver;
    private Activity activity;
    private RecyclerView list;

    @Before
    public void open() {
        LoggedIn.as("13800000001", "Parking2020");
        driver = backend.backend().store().driverByPhone("13800000001");
        activity = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        list = activity.findViewById(R.id.bag_month_list_recycler_view);
        // Every row lookup below relies on the adapter being set.
        await(() -> list.getAdapter() != null);
    }

    private View row(int position) {
        // Lays out the list before each lookup, since rows exist as children only after layout.
        return MainScreen.layOut(list).getChildAt(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private JsonObject bag(String bagId) {
        // Reads the package straight from the backend store, by its `bagId` field.
        return backend.backend().store().find("bags", "bagId", bagId);
    }

    @Test
    public void oneOpensWithItsCarParksAndBillsAndAnEndedOneIsBoughtAgain() {
        // A package covering more than one car park shows a "see in detail" label in place of a
        // park name.
        assertEquals(activity.getString(R.string.see_parkings_in_detail), rowText(THREE_MONTHS, R.id.parking_name_tv));
        row(THREE_MONTHS).findViewById(R.id.detail_btn).performClick();
        Activity detail = NextScreen.open(activity, BagDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.bag_detail_recycler_view);
        // Three rows: the two car parks of the package, then its order.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        MainScreen.layOut(rows);
        assertEquals("湖滨银泰停车场", ((TextView) rows.getChildAt(0).findViewById(R.id.parking_name_tv)).getText().toString());
        assertEquals("黄龙体育中心停车场", ((TextView) rows.getChildAt(1).findViewById(R.id.parking_name_tv)).getText().toString());
        assertEquals("订单号：BG700100001", ((TextView) rows.getChildAt(2).findViewById(R.id.order_no_tv)).getText().toString());

        // The ended package shows 已过期, hides renewing and offers buying again.
        assertEquals("已过期", rowText(ENDED, R.id.bag_describe_tv));
        assertFalse(row(ENDED).findViewById(R.id.renew_btn).isShown());
        row(ENDED).findViewById(R.id.rebag_btn).performClick();
        Activity order = NextScreen.open(activity, BagOrderCreateActivity.class);
        await(() -> ((GridView) order.findViewById(R.id.plate_num_gv)).getAdapter() != null);
        assertEquals("黄龙体育中心停车场", text(order, R.id.park_name_tv));
        // Buying again fills in the ended package's car park and the driver's plate.
        assertEquals("浙A12345", ((GridView) order.findViewById(R.id.plate_num_gv)).getAdapter().getItem(0));
    }

    @Test
    public void renewingExtendsTheEnd() {
        // Balances are in hundredths of a yuan, so this is ¥1000.00.
        driver.balance = 100000;
        LocalDate end = LocalDate.parse(bag("7001").get("endTime").getAsString(), DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        row(THREE_MONTHS).findViewById(R.id.renew_btn).performClick();
        Activity renew = NextScreen.open(activity, RenewActivity.class);
        // Waits until balance is the chosen pay method, so the pay tap below pays from the
        // balance.
        await(() -> ((RadioButton) renew.findViewById(R.id.pay_method_balance_rb)).isChecked());
        assertEquals("1个月   300.00元", text(renew, R.id.bag_package_tv));
        renew.findViewById(R.id.pay_btn).performClick();

        Activity check = NextScreen.open(renew, BagOrderCheckActivity.class);
        await(() -> text(check, R.id.state_tv).equals(check.getString(R.string.renew_bag_success)));
        // One month of renewal adds 30 days to the stored end date.
        assertEquals(end.plusDays(30).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                bag("7001").get("endTime").getAsString());
        // 300.00 yuan is 30000 hundredths: 100000 − 30000 = 70000.
        assertEquals(70000, driver.balance);
    }

    @Test
    public void cancellingShowsTheRefundThenTheCancelledPackage() {
        row(THREE_MONTHS).findViewById(R.id.cancel_btn).performClick();
        // The refund preview is a dialog; waiting until it shows lets its text be read.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog preview = ShadowDialog.getLatestDialog();
        // 79 of the 90 days paid with ¥850 are left after today
        assertEquals("确认取消订单？可退押金746.11元",
                ((TextView) preview.findViewById(R.id.confirm_to_cancel_tv)).getText().toString());
        preview.findViewById(R.id.positive_btn).performClick();

        // Waits until the row shows 已退订, the cancelled state.
        await(() -> "已退订".equals(rowText(THREE_MONTHS, R.id.bag_describe_tv)));
        assertEquals(activity.getString(R.string.request_cancel_bag_order_success), ShadowToast.getTextOfLatestToast());
        assertTrue(row(THREE_MONTHS).findViewById(R.id.rebag_btn).isShown());
        assertFalse(row(THREE_MONTHS).findViewById(R.id.cancel_btn).isShown());
        // 746.11 yuan is 74611 hundredths, added to a starting balance of 5000.
        assertEquals(5000 + 74611, driver.balance);
    }

    @Test
    public void aPackageBoughtAtTheCarParkCannotBeCancelledHere() {
        row(BOUGHT_AT_THE_PARK).findViewById(R.id.cancel_btn).performClick();
        await(() -> activity.getString(R.string.order_can_not_be_canceled).equals(ShadowToast.getTextOfLatestToast()));
        // The package bought at the car park keeps `bagState` 1 in the store, so the refused
        // cancel changed nothing.
        assertEquals(1, bag("7002").get("bagState").getAsInt());
    }
}
