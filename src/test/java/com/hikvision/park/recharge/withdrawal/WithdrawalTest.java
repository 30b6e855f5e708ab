/*
 * Checks the withdrawal screen reached from the top-up screen's menu. A request of 60 against a
 * withdrawable 50.00 must come back as the backend's refusal toast and leave the stored balance at
 * 5000. The notice link must then open the web page with the notice title.
 */
package com.hikvision.park.recharge.withdrawal;

import static com.hikvision.park.main.NextScreen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.recharge.RechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Withdrawing the balance, from the top-up screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void moreThanTheWithdrawableAmountIsRefusedByTheBackendWithItsMessage() {
        LoggedIn.as("13800000001", "Parking2020");
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        shadowOf(recharge).clickMenuItem(R.id.withdrawal);

        Activity withdrawal = NextScreen.open(recharge, WithdrawalActivity.class);
        // The withdrawable amount comes from the backend, so the amount is typed only after it
        // shows.
        BackendRule.await(() -> text(withdrawal, R.id.withdrawable_amount_tv).equals("50.00"));
        ((TextView) withdrawal.findViewById(R.id.withdrawal_amount_et)).setText("60");
        withdrawal.findViewById(R.id.withdrawal_btn).performClick();
        BackendRule.await(() -> "提现金额超过可提现金额¥50.00".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the store directly, since the refusal must not change the driver's balance.
        assertEquals(5000, backend.backend().store().driverByPhone("13800000001").balance);

        // the withdrawal notice is the notice page of type 3
        withdrawal.findViewById(R.id.withdrawal_notice_tv).performClick();
        Activity notice = NextScreen.open(withdrawal, CommonWebViewActivity.class);
        // Only the page's title is checked, not its content.
        assertEquals("提现须知", text(notice, R.id.title));
    }
}
