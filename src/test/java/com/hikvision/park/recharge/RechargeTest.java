/*
 * Tests the top-up screen against the backend rule's store. Each test logs the same driver in,
 * opens the recharge activity and waits until the balance text and the WeChat option are showing.
 * One test picks a package and pays through WeChat, one types its own amount to check the cap and
 * the empty-amount prompt, and one pays through Alipay and follows the order-check page. The store
 * keeps balances in cents, so the shown 50.00 matches driver.balance 5000, and each test expects
 * it to stay 5000.
 */
package com.hikvision.park.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.hikvision.cloudpark.R;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.recharge.checkorder.RechargeOrderCheckActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;
import park.backend.Store;

/** Topping up the balance as the Mine tab opens it: packages, an own amount, the pay method. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The store's record for the logged-in driver, read directly to check the balance the backend
     * holds rather than what the screen shows.
     */
    private Store.Driver driver;
    private Activity recharge;

    /**
     * Waiting for both the balance and the WeChat option means the setup's backend calls have
     * returned before any test clicks.
     */
    @Before
    public void open() {
        LoggedIn.as("13800000001", "Parking2020");
        driver = backend.backend().store().driverByPhone("13800000001");
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        BackendRule.await(() -> text(R.id.balance_tv).equals("50.00")
                && recharge.findViewById(R.id.pay_method_wechat_rb).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) recharge.findViewById(id)).getText().toString();
    }

    /**
     * Passed through MainScreen.layOut before use, so the rows getChildAt reads exist.
     */
    private RecyclerView packages() {
        return MainScreen.layOut(recharge.findViewById(R.id.recharge_package_rv));
    }

    @Test
    public void packageThroughWechatReportsNotInstalledAndLeavesTheBalance() {
        assertEquals("50元", ((TextView) packages().getChildAt(0).findViewById(R.id.recharge_amount_tv)).getText().toString());
        // Row 0 shows 50元, so picking row 1 must set the amount due to 100.00.
        packages().getChildAt(1).performClick();
        assertEquals("充值金额：¥100.00", text(R.id.should_pay_tv));
        recharge.findViewById(R.id.pay_method_wechat_rb).performClick();
        recharge.findViewById(R.id.pay_btn).performClick();

        BackendRule.await(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The failed WeChat launch must leave the stored balance at 5000 and start no other
        // activity.
        assertEquals(5000, driver.balance);
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void ownAmountIsHeldToTheLimitAndAnEmptyOneAsksForAnAmount() {
        // the own amount follows the six packages
        packages().getChildAt(6).findViewById(R.id.other_recharge_amount_tv).performClick();
        // Runs the queued main-thread work so the input field the click brings up exists before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        TextView amount = packages().getChildAt(6).findViewById(R.id.recharge_amount_input_edit);
        amount.setText("12000");
        // Typing 12000 is cut back to 10000, the most the field keeps, and the amount due follows
        // the cut value.
        assertEquals("10000", amount.getText().toString());
        assertEquals("充值金额：¥10000.00", text(R.id.should_pay_tv));
        // a lone decimal point is no amount yet
        amount.setText(".");
        assertEquals("充值金额：¥0.00", text(R.id.should_pay_tv));

        // With the own amount empty, the pay button only shows the prompt toast and starts
        // nothing.
        amount.setText("");
        recharge.findViewById(R.id.pay_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(recharge.getString(R.string.please_choose_or_input_recharge_amount),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void paidThroughAlipayTheResultPagePollsTheOrderUntilItGivesUpWaiting() {
        PayTask.payNextOrder();
        recharge.findViewById(R.id.pay_btn).performClick();
        Intent started = NextScreen.started(recharge, RechargeOrderCheckActivity.class);
        // The started page's bundle carries 5000, the same cents scale as driver.balance.
        assertEquals(5000, started.getBundleExtra("bundle").getInt("recharge_amount"));

        // the billing service has not confirmed the order: after three queries the page gives up
        Activity check = Robolectric.buildActivity(RechargeOrderCheckActivity.class, started).setup().get();
        TextView state = check.findViewById(R.id.state_tv);
        // Each poll advances the main looper by 500 ms so the page's delayed queries run; the loop
        // ends once the state text becomes the give-up message.
        BackendRule.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return state.getText().toString().equals(check.getString(R.string.handle_recharge_wait));
        });
        // The backend log must hold exactly three rechargeOrderState queries, and the unconfirmed
        // order must leave the balance unchanged.
        assertEquals(3, backend.backend().log().stream().filter(l -> l.endsWith("rechargeOrderState")).count());
        assertEquals(5000, driver.balance);
    }
}
