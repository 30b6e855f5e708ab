/*
 * Tests paying arrears for driver 1004 from the list of unpaid bills, where only bills sharing a
 * pay channel may be paid together. Selecting the two 延安路 bills totals ¥12.00, and paying from the
 * balance settles both while the 武林广场 bill stays unpaid. The second test checks the
 * empty-selection tip and that select-all is refused. It also checks that a bill with other
 * channels cannot join a selection. A driver without a vehicle gets an empty list that offers
 * adding one. The helpers re-lay out the list on each lookup so rows are addressed by child index.
 */
package com.hikvision.park.user.park.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;
import park.backend.Store;

/**
 * Paying several arrears at once. Driver 1004's arrears, newest first: row 0 at 武林广场 (its own
 * pay channels), rows 1 and 2 at 延安路 (sharing theirs).
 */
@RunWith(RobolectricTestRunner.class)
public class BatchPayTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Opens the arrears list the way a driver does: through the tip on the home screen, which must
     * report three arrears.
     */
    private ParkingPayListActivity openArrears() {
        LoggedIn.as("13800000004", "Driver2020");
        MainActivity main = MainScreen.open().get();
        NextScreen.await(() -> main.findViewById(R.id.parking_arrears_tip_tv) != null);
        assertEquals("您有3笔欠费未缴，点击查看", text(main.findViewById(R.id.parking_arrears_tip_tv)));
        ((View) main.findViewById(R.id.parking_arrears_tip_tv).getParent()).performClick();
        return NextScreen.open(main, ParkingPayListActivity.class);
    }

    private static RecyclerView list(ParkingPayListActivity page) {
        RecyclerView list = page.findViewById(R.id.arrears_list_rv);
        // Waits for at least the three arrears before laying out, so rows 0 to 2 exist.
        NextScreen.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        return MainScreen.layOut(list);
    }

    private static View row(ParkingPayListActivity page, int row) {
        return list(page).getChildAt(row);
    }

    private static void tick(ParkingPayListActivity page, int row) {
        // Tapping the row's check area toggles the bill in or out of the selection.
        row(page, row).findViewById(R.id.item_check_layout).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private boolean paid(String uniqueId) {
        // A settled order carries a "paid" field in the store.
        return backend.backend().store().find("parkOrders", "uniqueId", uniqueId).has("paid");
    }

    @Test
    public void selectingTwoArrearsAndPayingThemFromTheBalanceSettlesBoth() {
        // a dealer's app, as its dealer id set in the debug settings makes it: balance is offered
        SPUtils.put(RuntimeEnvironment.getApplication(), "driverDealerId", 7L);
        ParkingPayListActivity page = openArrears();
        // Rows 1 and 2 share 延安路's pay channels, so both may be selected together.
        tick(page, 1);
        tick(page, 2);
        assertEquals("已选2笔", text(page.findViewById(R.id.bill_count_tv)));
        assertEquals("合计：¥12.00", text(page.findViewById(R.id.pay_amount_tv)));
        page.findViewById(R.id.batch_pay_btn).performClick();

        // The pay-method dialog is a child fragment of the fragment in `ui_container`, which may
        // attach after the tap.
        Fragment list = page.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        NextScreen.await(() -> !list.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (ChoosePayMethodDialog) list.getChildFragmentManager().getFragments().get(0);
        // With a dealer id set, the balance is offered and chosen by default.
        assertTrue(((CheckBox) dialog.getDialog().findViewById(R.id.balance_chk)).isChecked());
        dialog.getDialog().findViewById(R.id.confirm_btn).performClick();

        BillOrderCheckActivity check = NextScreen.open(page, BillOrderCheckActivity.class);
        NextScreen.await(() -> text(check.findViewById(R.id.state_tv)).equals(check.getString(R.string.pay_success)));
        Store.Driver driver = backend.backend().store().driverByPhone("13800000004");
        assertEquals(3800, driver.balance);
        // B202007220012 and B202007210011 are the two ticked bills; B202007230013, row 0 at 武林广场,
        // must stay unpaid.
        assertTrue(paid("B202007220012") && paid("B202007210011"));
        assertFalse(paid("B202007230013"));
    }

    @Test
    public void nothingSelectedShowsItsTipAndBillsOfOtherChannelsCannotJoinTheSelection() {
        LoggedIn.as("13800000004", "Driver2020");
        MainActivity main = MainScreen.open().get();
        ((GridView) main.findViewById(R.id.main_business_grid_view)).performItemClick(null, 0, 0);
        ParkingPayListActivity page = NextScreen.open(main, ParkingPayListActivity.class);
        TabLayout tabs = page.findViewById(R.id.tabs);
        // The second tab holds the arrears; `list` waits for its three rows.
        tabs.getTabAt(1).select();
        list(page);

        page.findViewById(R.id.batch_pay_btn).performClick();
        assertEquals("请选择需要缴费的账单", ShadowToast.getTextOfLatestToast());
        NextScreen.await(() -> true);
        // the bills have no pay channel in common: select-all is off
        page.findViewById(R.id.all_chk_tv).performClick();
        // The bills share no pay channel, so select-all is refused with this toast.
        assertEquals("该账单不支持与已选账单合并支付", ShadowToast.getTextOfLatestToast());

        tick(page, 1);
        assertEquals(View.VISIBLE, row(page, 0).findViewById(R.id.item_chk_iv).getVisibility());
        // Clears earlier toasts, so the assertion below can only pass on a toast from the next
        // tap.
        ShadowToast.reset();
        tick(page, 0);
        // Row 0 has its own channels, so it cannot join the selection holding row 1.
        assertEquals("该账单不支持与已选账单合并支付", ShadowToast.getTextOfLatestToast());
        tick(page, 2);
        // Row 2 shares row 1's channels, so it joins: two bills selected.
        assertEquals("已选2笔", text(page.findViewById(R.id.bill_count_tv)));
    }

    @Test
    public void withoutAVehicleTheEmptyListOffersToAddOne() {
        LoggedIn.as("13800000002", "Driver2020");
        MainActivity main = MainScreen.open().get();
        ((GridView) main.findViewById(R.id.main_business_grid_view)).performItemClick(null, 0, 0);
        ParkingPayListActivity page = NextScreen.open(main, ParkingPayListActivity.class);
        // A driver without a vehicle has no bills; the list shows its empty view.
        RecyclerView records = page.findViewById(R.id.bill_list_rv);
        NextScreen.await(() -> records.getAdapter() != null);
        // The add button belongs to the empty view, found in the laid-out list.
        View add = MainScreen.layOut(records).findViewById(R.id.btn);
        assertEquals("添加车辆后即可查看停车账单", text(MainScreen.layOut(records).findViewById(R.id.empty_tip_tv)));
        add.performClick();
        // The add button leads to binding a plate.
        NextScreen.started(page, PlateBindingActivity.class);
    }
}
