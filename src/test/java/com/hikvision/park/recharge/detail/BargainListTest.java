/*
 * Makes two balance changes through the real screens, then checks how the balance records list
 * shows them. A bill is paid from the balance on the parking record page, and 20 is then withdrawn
 * through the withdrawal page and its confirm dialog, each checked against the store's driver
 * balance. The records page, opened from the recharge screen, must list the newest change first
 * with title, signed amount and balance left. Its sticky adapter must put the new rows under a
 * different header from the seeded rows.
 */
package com.hikvision.park.recharge.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewHolder;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.databinding.BargainListHeaderBinding;
import com.hikvision.park.databinding.BargainListItemLayoutBinding;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.recharge.RechargeActivity;
import com.hikvision.park.recharge.withdrawal.WithdrawalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import park.backend.BackendRule;
import park.backend.LoggedIn;
import park.backend.Store;

/** The balance records list each change of the balance, newest first, under month headers. */
@RunWith(RobolectricTestRunner.class)
public class BargainListTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Reads one laid-out row through its data binding and joins title, price and status with
     * spaces, the form the asserts compare.
     */
    private static String row(RecyclerView list, int position) {
        BargainListItemLayoutBinding row = DataBindingUtil.getBinding(list.getChildAt(position));
        return row.titleView.getText() + " " + row.priceView.getText() + " " + row.statusView.getText();
    }

    @Test
    public void recordsShowABillPaidFromTheBalanceAndAWithdrawal() {
        LoggedIn.as("13800000001", "Parking2020");
        Store.Driver driver = backend.backend().store().driverByPhone("13800000001");
        // The bundle names the bill to open and is passed to ParkRecordDetailActivity as the
        // "bundle" extra.
        Bundle bill = new Bundle();
        bill.putString("unique_id", "B202008010001");
        bill.putLong("park_id", 101);
        bill.putInt("bill_biz_type", 1);
        ActivityController<ParkRecordDetailActivity> billPage = Robolectric.buildActivity(ParkRecordDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkRecordDetailActivity.class).putExtra("bundle", bill)).setup();
        View balance = billPage.get().findViewById(R.id.pay_method_balance_rb);
        // The balance option becomes visible only once the bill has loaded, so the pay click waits
        // for it.
        BackendRule.await(() -> balance.getVisibility() == View.VISIBLE);
        billPage.get().findViewById(R.id.pay_btn).performClick();
        // Paying ends when the page starts its next activity; by then the store has taken 1100,
        // leaving 3900 of 5000.
        NextScreen.await(() -> shadowOf(billPage.get()).getNextStartedActivity() != null);
        assertEquals(3900, driver.balance);
        // The bill page is torn down before the next screens open.
        billPage.pause().stop().destroy();

        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        BackendRule.await(() -> ((TextView) withdrawal.findViewById(R.id.withdrawable_amount_tv)).length() > 0);
        ((TextView) withdrawal.findViewById(R.id.withdrawal_amount_et)).setText("20");
        withdrawal.findViewById(R.id.withdrawal_btn).performClick();
        // A one-slot array lets the lambda hand out the dialog it found, since a lambda can only
        // capture effectively final locals.
        Dialog[] preview = new Dialog[1];
        // The confirm dialog is a fragment whose Dialog exists only once it is shown, so the wait
        // needs both the fragment and a non-null dialog.
        BackendRule.await(() -> withdrawal.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ConfirmDialog && (preview[0] = ((ConfirmDialog) f).getDialog()) != null));
        assertEquals("提现¥20.00将原路退回，预计7个工作日内到账",
                ((TextView) preview[0].findViewById(R.id.content_tv)).getText().toString());
        preview[0].findViewById(R.id.positive_btn).performClick();
        // 1900 is 3900 less the 2000 withdrawn.
        BackendRule.await(() -> driver.balance == 1900);

        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.bargain_detail_tv).performClick();
        Activity records = NextScreen.open(recharge, BargainListActivity.class);
        RecyclerView list = records.findViewById(R.id.bargain_list_rv);
        BackendRule.await(() -> list.getAdapter() != null);
        MainScreen.layOut(list);
        // Rows run newest first, each status being the balance left after that change: 19.00 after
        // the withdrawal, 39.00 after the bill, then a seeded withdrawal leaving 50.00.
        assertEquals("余额提现 -¥20.00 19.00", row(list, 0));
        assertEquals("停车缴费 -¥11.00 39.00", row(list, 1));
        assertEquals("余额提现 -¥27.00 50.00", row(list, 2));

        // the seeded records are of July 2020, under their own header
        BargainListStickyAdapter adapter = (BargainListStickyAdapter) list.getAdapter();
        // The header holder is created and bound by hand for position 2, the first seeded row.
        RecyclerViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 2);
        assertEquals("2020年07月", ((BargainListHeaderBinding) header.getBinding()).titleView.getText().toString());
        // Position 1 is the bill paid in this test and position 2 a seeded record, so different
        // header ids put them under separate headers.
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
    }
}
