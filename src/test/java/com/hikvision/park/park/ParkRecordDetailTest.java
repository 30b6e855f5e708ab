/*
 * Opens a driver's parking bill on its detail screen, either from the home tab's card or directly
 * with the extras that card passes, and follows it through paying, coupons, a fee changed on the
 * server, arrears and payment records. Each test logs in the same driver first and keeps the
 * store's record of that driver, so balance changes made through the app can be read straight from
 * it. Bills are read from and edited in the store's parkOrders entries, and each screen a step
 * starts is opened from the intent the previous screen left, through NextScreen. The detail
 * screen's controller is taken through its lifecycle's end after each test that opened it.
 */
package com.hikvision.park.park;

import static com.hikvision.park.main.NextScreen.await;
import static com.hikvision.park.main.NextScreen.started;
import static com.hikvision.park.main.NextScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.dialog.BillChangePromptDialog;
import com.hikvision.park.park.arrears.ArrearsActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.park.choosecoupon.CouponChooseListActivity;
import com.hikvision.park.park.payrecord.PayRecordActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;
import park.backend.Store;

/** A parking bill as its starters open it: its fee, coupons, paying it, arrears and records. */
@RunWith(RobolectricTestRunner.class)
public class ParkRecordDetailTest {

    /**
     * The bill still running for the logged-in driver, opened at park 101, with a fee of ¥11.00
     * before any coupon.
     */
    private static final String IN_PROGRESS = "B202008010001";

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The store's record object itself: the app's payments show in its balance field, and setting
     * that field changes what the backend reports.
     */
    private Store.Driver driver;
    /**
     * Set by each test when it opens a bill, and read by close to end the screen.
     */
    private ActivityController<ParkRecordDetailActivity> controller;
    private ParkRecordDetailActivity activity;

    @Before
    public void signIn() {
        LoggedIn.as("13800000001", "Parking2020");
        driver = backend.backend().store().driverByPhone("13800000001");
    }

    /** The bill screen refreshes on a timer until it is destroyed. */
    @After
    public void close() {
        // Null when a test stopped before any bill was opened, leaving nothing to end.
        if (controller != null) {
            // Going through pause and stop before destroy runs the lifecycle in the order the
            // system would.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the store's entry itself, so properties added to it change what the backend serves
     * next.
     */
    private JsonObject bill(String uniqueId) {
        return backend.backend().store().find("parkOrders", "uniqueId", uniqueId);
    }

    /** Opens the bill with the extras the Home card passes, and waits for its fee to be shown. */
    private void open(String uniqueId, long parkId) {
        // The extras sit in a nested bundle under the key bundle, the same shape the home card's
        // tap produces.
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        bundle.putLong("park_id", parkId);
        bundle.putInt("bill_biz_type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkRecordDetailActivity.class)
                .putExtra("bundle", bundle);
        controller = Robolectric.buildActivity(ParkRecordDetailActivity.class, intent).setup();
        activity = controller.get();
        TextView total = activity.findViewById(R.id.total_fee_tv);
        // The total fee is filled in once the bill's reply arrives, so non-empty text marks the
        // bill as loaded.
        await(() -> total.getText().length() > 0);
    }

    /** The pay methods arrive after the bill. */
    private void awaitPayMethods() {
        // The pay methods come in a later reply than the bill, so the visible Alipay option is the
        // sign they have loaded.
        await(() -> activity.findViewById(R.id.pay_method_alipay_rb).getVisibility() == View.VISIBLE);
    }

    private void pay() {
        activity.findViewById(R.id.pay_btn).performClick();
    }

    /** The bill's row in the parking history list. */
    private static View historyRow(String uniqueId) {
        // Built anew on each call, so the list is asked for after any payment the test made.
        Activity history = Robolectric.buildActivity(ParkingPayRecordListActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.parking_record_list_rv);
        // The adapter is set only once the records arrive.
        await(() -> list.getAdapter() != null);
        List<?> records = ((CommonAdapter<?>) list.getAdapter()).getData();
        int row = 0;
        // Walks the adapter's data up to the bill's index; a bill missing from the history runs
        // past the end and throws from get.
        while (!uniqueId.equals(((ParkRecordInfo) records.get(row)).getUniqueId())) {
            row++;
        }
        // Laying the list out creates its rows, and the row at the bill's data index is returned.
        return MainScreen.layOut(list).getChildAt(row);
    }

    @Test
    public void payingFromBalanceOnTheHomeBillCardEndsOnSuccessAndMovesTheBillToTheHistory() {
        MainActivity main = MainScreen.open().get();
        await(() -> main.findViewById(R.id.parking_bill_single_item_layout) != null);
        // Tapping the card starts the detail screen, and started waits for that intent, passing
        // over any others.
        main.findViewById(R.id.parking_bill_single_item_layout).performClick();
        controller = Robolectric.buildActivity(ParkRecordDetailActivity.class,
                started(main, ParkRecordDetailActivity.class)).setup();
        activity = controller.get();
        awaitPayMethods();
        assertEquals("应付金额：¥11.00", text(activity, R.id.should_pay_tv));
        // A balance of 5000 cents covers the 1100-cent fee, so balance is the method chosen at
        // first.
        assertTrue(((RadioButton) activity.findViewById(R.id.pay_method_balance_rb)).isChecked());
        pay();

        // Paying from balance leads on to the order check screen, whose state is awaited until it
        // reads success.
        BillOrderCheckActivity check = NextScreen.open(activity, BillOrderCheckActivity.class);
        await(() -> text(check, R.id.state_tv).equals(check.getString(R.string.pay_success)));
        assertEquals("浙A12345", text(check, R.id.plate_no_tv));
        // Balance is kept in cents: 5000 less the 1100 of the fee leaves 3900.
        assertEquals(3900, driver.balance);

        // The paid bill now has a row in the history, with its park and fee.
        View item = historyRow(IN_PROGRESS);
        assertEquals("湖滨银泰停车场", ((TextView) item.findViewById(R.id.park_name_tv)).getText().toString());
        assertEquals("¥11.00", ((TextView) item.findViewById(R.id.fee_tv)).getText().toString());
    }

    @Test
    public void tooLittleBalanceSaysSoAndSwitchesToAlipay() {
        // 500 cents is less than the 1100-cent fee, so the screen picks Alipay instead of balance.
        driver.balance = 500;
        open(IN_PROGRESS, 101);
        awaitPayMethods();
        RadioButton balance = activity.findViewById(R.id.pay_method_balance_rb);
        RadioButton alipay = activity.findViewById(R.id.pay_method_alipay_rb);
        assertTrue(alipay.isChecked());
        // Choosing balance anyway is refused with a toast, and the choice stays on Alipay.
        balance.performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(alipay.isChecked() && !balance.isChecked());

        // Alipay's cashier is left without paying: the bill stays open
        pay();
        // The toast comes only after the cashier returns without a payment, so it is awaited.
        await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill(IN_PROGRESS).has("paid"));
        assertEquals(500, driver.balance);
    }

    @Test
    public void chosenCouponLowersTheFee() {
        open(IN_PROGRESS, 101);
        awaitPayMethods();
        assertEquals(activity.getString(R.string.coupon_not_use), text(activity, R.id.coupon_name_tv));
        activity.findViewById(R.id.coupon_name_tv).performClick();

        // The coupon line starts the chooser; its intent is kept so the result can be delivered
        // against it.
        Intent started = started(activity, CouponChooseListActivity.class);
        CouponChooseListActivity chooser = Robolectric.buildActivity(CouponChooseListActivity.class, started)
                .setup().get();
        RecyclerView list = chooser.findViewById(R.id.coupon_choose_list_recycler_view);
        // The chooser shows two rows once loaded, and the one at index 1 is picked.
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        chooser.findViewById(R.id.confirm).performClick();
        // Confirming sets the chooser's result intent, which is handed to the bill screen as the
        // system would on returning.
        Intent result = shadowOf(chooser).getResultIntent();

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        // ¥11.00 less the ¥5.00 coupon leaves ¥6.00 to pay, the figure awaited.
        await(() -> text(activity, R.id.should_pay_tv).endsWith("6.00"));
        assertEquals("¥5.00", text(activity, R.id.coupon_discount_tv));
        assertEquals("5元抵扣券", text(activity, R.id.coupon_name_tv));
    }

    @Test
    public void wechatPayReportsNotInstalledAndTheBillStaysUnpaid() {
        open(IN_PROGRESS, 101);
        awaitPayMethods();
        ParkRecordDetailFragment page = (ParkRecordDetailFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The more-methods button adds a dialog fragment as a child of the pay method part, and
        // idling the looper commits it before it is looked up.
        activity.findViewById(R.id.choose_more_pay_method_btn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment chooser = (DialogFragment)
                page.payMethodFragment.getChildFragmentManager().getFragments().get(0);
        chooser.getDialog().findViewById(R.id.wxpay_payment_rl).performClick();
        assertEquals(3, page.payMethodFragment.getPayMethod());

        pay();
        // With no WeChat client installed, paying ends in a toast and leaves both the bill and the
        // balance of 5000 untouched.
        await(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill(IN_PROGRESS).has("paid"));
        assertEquals(5000, driver.balance);
    }

    @Test
    public void billChangedOnTheServerShowsTheChangePrompt() {
        open(IN_PROGRESS, 101);
        awaitPayMethods();
        // parked a day longer: the fee follows the car park's rule, 60 yuan for each whole day
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The start is moved a day earlier after the bill was shown, so the fee the screen holds
        // no longer matches the backend's: 11 + 60 = 71 yuan.
        LocalDateTime start = LocalDateTime.parse(bill(IN_PROGRESS).get("parkStartTime").getAsString(), format);
        bill(IN_PROGRESS).addProperty("parkStartTime", start.minusDays(1).format(format));
        pay();
        // Paying brings up the change prompt among the detail page's child fragments, awaited
        // until its dialog exists.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ui_container)
                .getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BillChangePromptDialog && ((DialogFragment) f).getDialog() != null));
        BillChangePromptDialog prompt = (BillChangePromptDialog) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ui_container).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillChangePromptDialog).findFirst().get();
        assertEquals("¥71.00", ((TextView) prompt.getDialog().findViewById(R.id.fee_tv)).getText().toString());
        // While the prompt is open, the changed bill stays unpaid.
        assertFalse(bill(IN_PROGRESS).has("paid"));
    }

    @Test
    public void vehicleArrearsAreListedForTheBill() {
        open(IN_PROGRESS, 101);
        awaitPayMethods();
        // The car's ¥8.00 of arrears shows on the bill, and tapping the total opens the arrears
        // list.
        assertEquals("¥8.00", text(activity, R.id.total_arrears_tv));
        activity.findViewById(R.id.total_arrears_tv).performClick();

        ArrearsActivity arrears = NextScreen.open(activity, ArrearsActivity.class);
        RecyclerView list = arrears.findViewById(R.id.arrears_rl);
        // The single arrears entry belongs to a different car park from this bill's.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("延安路路边停车", ((TextView) row.findViewById(R.id.park_name_tv)).getText().toString());
        assertEquals("¥8.00", ((TextView) row.findViewById(R.id.arrears_fee_tv)).getText().toString());
    }

    @Test
    public void paidBillShowsItsPaymentRecords() {
        // a stay of over a day reads alike on the bill page and in the history list
        bill("B202007150003").addProperty("parkStartTime", "2020-07-14 14:00:00");
        open("B202007150003", 102);
        assertEquals("1天2小时30分钟", text(activity, R.id.park_in_time_tv));
        assertEquals("停车时长：1天2小时30分钟",
                ((TextView) historyRow("B202007150003").findViewById(R.id.park_total_time_tv)).getText().toString());
        // A finished bill hides the pay section and shows the amount paid instead.
        assertEquals(View.GONE, activity.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("¥12.00", text(activity, R.id.actual_paid_total_tv));
        activity.findViewById(R.id.actual_paid_total_tv).performClick();

        PayRecordActivity records = NextScreen.open(activity, PayRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.pay_record_rv);
        // One record, paid from balance, covers the whole ¥12.00.
        await(() -> list.getChildCount() == 1);
        assertEquals("余额支付", ((TextView) list.getChildAt(0).findViewById(R.id.pay_type_tv)).getText().toString());
        assertEquals("¥12.00", ((TextView) list.getChildAt(0).findViewById(R.id.pay_money_tv)).getText().toString());
    }
}
