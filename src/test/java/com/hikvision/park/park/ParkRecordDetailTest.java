package com.hikvision.park.park;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.dialog.BillChangePromptDialog;
import com.hikvision.park.park.arrears.ArrearsActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.park.choosecoupon.CouponChooseListActivity;
import com.hikvision.park.park.payrecord.PayRecordActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;
import park.backend.Store;

/** A parking bill as its starters open it: its fee, coupons, paying it, arrears and records. */
@RunWith(RobolectricTestRunner.class)
public class ParkRecordDetailTest {

    private static final String IN_PROGRESS = "B202008010001";

    @Rule
    public final BackendRule backend = new BackendRule();

    private Store.Driver driver;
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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private JsonObject bill(String uniqueId) {
        return backend.backend().store().find("parkOrders", "uniqueId", uniqueId);
    }

    /** Opens the bill as the Home card does, and waits for its fee to be shown. */
    private void open(String uniqueId, long parkId) {
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        bundle.putLong("park_id", parkId);
        bundle.putInt("bill_biz_type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkRecordDetailActivity.class)
                .putExtra("bundle", bundle);
        controller = Robolectric.buildActivity(ParkRecordDetailActivity.class, intent).setup();
        activity = controller.get();
        TextView total = activity.findViewById(R.id.total_fee_tv);
        await(() -> total.getText().length() > 0);
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        BackendRule.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    private ShadowActivity.IntentForResult awaitStarted(Activity from) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    private <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void pay() {
        activity.findViewById(R.id.pay_btn).performClick();
    }

    @Test
    public void payingFromBalanceEndsOnSuccess() {
        open(IN_PROGRESS, 101);
        assertEquals("应付金额：¥11.00", text(activity, R.id.should_pay_tv));
        assertTrue(((RadioButton) activity.findViewById(R.id.pay_method_balance_rb)).isChecked());
        pay();

        BillOrderCheckActivity check = start(BillOrderCheckActivity.class, awaitStarted(activity).intent);
        await(() -> text(check, R.id.state_tv).equals(check.getString(R.string.pay_success)));
        assertEquals("浙A12345", text(check, R.id.plate_no_tv));
        assertEquals(3900, driver.balance);
        assertTrue(bill(IN_PROGRESS).get("paid").getAsBoolean());
        assertEquals(2, bill(IN_PROGRESS).get("parkState").getAsInt());
    }

    @Test
    public void tooLittleBalanceSaysSoAndSwitchesToAlipay() {
        driver.balance = 500;
        open(IN_PROGRESS, 101);
        RadioButton balance = activity.findViewById(R.id.pay_method_balance_rb);
        RadioButton alipay = activity.findViewById(R.id.pay_method_alipay_rb);
        assertTrue(alipay.isChecked());
        balance.performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(alipay.isChecked() && !balance.isChecked());

        // Alipay's cashier is left without paying: the bill stays open
        pay();
        await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill(IN_PROGRESS).has("paid"));
        assertEquals(500, driver.balance);
    }

    @Test
    public void chosenCouponLowersTheFee() {
        open(IN_PROGRESS, 101);
        assertEquals(activity.getString(R.string.coupon_not_use), text(activity, R.id.coupon_name_tv));
        activity.findViewById(R.id.coupon_name_tv).performClick();

        ShadowActivity.IntentForResult started = awaitStarted(activity);
        CouponChooseListActivity chooser = start(CouponChooseListActivity.class, started.intent);
        RecyclerView list = chooser.findViewById(R.id.coupon_choose_list_recycler_view);
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        chooser.findViewById(R.id.confirm).performClick();
        Intent result = shadowOf(chooser).getResultIntent();

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        await(() -> text(activity, R.id.should_pay_tv).endsWith("6.00"));
        assertEquals("¥5.00", text(activity, R.id.coupon_discount_tv));
        assertEquals("5元抵扣券", text(activity, R.id.coupon_name_tv));
    }

    @Test
    public void wechatPayReportsNotInstalledAndTheBillStaysUnpaid() {
        open(IN_PROGRESS, 101);
        ParkRecordDetailFragment page = (ParkRecordDetailFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        activity.findViewById(R.id.choose_more_pay_method_btn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment chooser = (DialogFragment)
                page.payMethodFragment.getChildFragmentManager().getFragments().get(0);
        chooser.getDialog().findViewById(R.id.wxpay_payment_rl).performClick();
        assertEquals(3, page.payMethodFragment.getPayMethod());

        pay();
        await(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill(IN_PROGRESS).has("paid"));
        assertEquals(5000, driver.balance);
    }

    @Test
    public void billChangedOnTheServerShowsTheChangePrompt() {
        open(IN_PROGRESS, 101);
        bill(IN_PROGRESS).addProperty("shouldPayTotal", 1500);
        pay();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ui_container)
                .getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BillChangePromptDialog && ((DialogFragment) f).getDialog() != null));
        BillChangePromptDialog prompt = (BillChangePromptDialog) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ui_container).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillChangePromptDialog).findFirst().get();
        assertEquals("¥15.00", ((TextView) prompt.getDialog().findViewById(R.id.fee_tv)).getText().toString());
        assertFalse(bill(IN_PROGRESS).has("paid"));
    }

    @Test
    public void vehicleArrearsAreListedForTheBill() {
        open(IN_PROGRESS, 101);
        assertEquals("¥8.00", text(activity, R.id.total_arrears_tv));
        activity.findViewById(R.id.total_arrears_tv).performClick();

        ArrearsActivity arrears = start(ArrearsActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView list = arrears.findViewById(R.id.arrears_rl);
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("延安路路边停车", ((TextView) row.findViewById(R.id.park_name_tv)).getText().toString());
        assertEquals("¥8.00", ((TextView) row.findViewById(R.id.arrears_fee_tv)).getText().toString());
    }

    @Test
    public void paidBillShowsItsPaymentRecords() {
        open("B202007150003", 102);
        assertEquals(View.GONE, activity.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("¥12.00", text(activity, R.id.actual_paid_total_tv));
        activity.findViewById(R.id.actual_paid_total_tv).performClick();

        PayRecordActivity records = start(PayRecordActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.pay_record_rv);
        await(() -> list.getChildCount() == 1);
        assertEquals("余额支付", ((TextView) list.getChildAt(0).findViewById(R.id.pay_type_tv)).getText().toString());
        assertEquals("¥12.00", ((TextView) list.getChildAt(0).findViewById(R.id.pay_money_tv)).getText().toString());
    }
}
