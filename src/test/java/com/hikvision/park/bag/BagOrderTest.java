/*
 * Walks through buying a monthly package under Robolectric against the backend replacement, logged
 * in as one driver whose store record the tests read and change directly. The first test goes from
 * the main grid through the car park list and the order form. It changes the plate through the
 * plate list, pays from the balance, and ends on the result screen and the user's package list.
 * The second test opens a car park's detail and checks that paying is disabled there. Each screen
 * is built from the intent that the previous screen started.
 */
package com.hikvision.park.bag;

import static com.hikvision.park.main.NextScreen.await;
import static com.hikvision.park.main.NextScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.main.NextScreen;
import com.hikvision.cloudpark.R;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.vehicle.VehicleTesting;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import park.backend.BackendRule;
import park.backend.LoggedIn;
import park.backend.Store;

/** Buying a monthly package: the car parks that sell them, the order form, paying, the result. */
@RunWith(RobolectricTestRunner.class)
public class BagOrderTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The driver's record in the backend store. The balance set here is what the purchase draws
     * on, and the same object shows the debit afterwards.
     */
    private Store.Driver driver;

    @Before
    public void signIn() {
        LoggedIn.as("13800000001", "Parking2020");
        driver = backend.backend().store().driverByPhone("13800000001");
    }

    @Test
    public void buyingForABoundPlateFromBalanceEndsOnSuccessAndInMyPackages() {
        // The balance is in fen: 50000 is 500.00 yuan, enough for the 100.00 yuan package bought
        // below.
        driver.balance = 50000;
        MainActivity main = MainScreen.open().get();
        GridView grid = main.findViewById(R.id.main_business_grid_view);
        // Grid position 1 starts the list of car parks that sell packages.
        grid.performItemClick(null, 1, 1);
        Activity parks = NextScreen.open(main, BagableParkingListActivity.class);
        RecyclerView list = parks.findViewById(R.id.bagable_parking_list_recycler_view);
        // The list fills after a request, so the test waits for the names before checking their
        // order.
        await(() -> MainScreen.parkNames(list).size() == 3);
        assertEquals(List.of("湖滨银泰停车场", "武林广场地下停车场", "黄龙体育中心停车场"), MainScreen.parkNames(list));
        MainScreen.clickRow(list, 2);

        // the plate's earlier package here has ended, so the plate may have a new one
        ActivityController<BagOrderCreateActivity> screen = Robolectric.buildActivity(BagOrderCreateActivity.class,
                NextScreen.started(parks, BagOrderCreateActivity.class)).setup();
        Activity order = screen.get();
        // Waiting until the balance method is checked keeps the checks below from reading the form
        // before its data arrives.
        await(() -> ((RadioButton) order.findViewById(R.id.pay_method_balance_rb)).isChecked());
        assertEquals("黄龙体育中心停车场", text(order, R.id.park_name_tv));
        assertEquals("浙A12345", ((GridView) order.findViewById(R.id.plate_num_gv)).getAdapter().getItem(0));
        assertEquals("1个月   200.00元", text(order, R.id.bag_package_tv));
        assertTrue(((RadioButton) order.findViewById(R.id.package_01_rb)).isChecked());

        // the new-energy plate chosen instead has the new-energy packages, at their price
        order.findViewById(R.id.plate_info_layout).performClick();
        Intent choose = NextScreen.started(order, PlateListActivity.class);
        // The order screen is paused while the plate list is in front and resumed after the result
        // is delivered, following the lifecycle of a real return.
        screen.pause();
        Activity plates = Robolectric.buildActivity(PlateListActivity.class, choose).setup().get();
        await(() -> ((RecyclerView) plates.findViewById(R.id.plate_list_recycler_view)).getAdapter() != null);
        VehicleTesting.row(plates, R.id.plate_list_recycler_view, 1).performClick();
        // The plate list's result intent goes back to the order screen, with RESULT_OK, as the
        // answer to the choose intent.
        shadowOf(order).receiveResult(choose, Activity.RESULT_OK, shadowOf(plates).getResultIntent());
        screen.resume();
        // The package text changes from 200.00 to 100.00 once the form has reloaded for the chosen
        // plate, so the test waits for it.
        await(() -> text(order, R.id.bag_package_tv).equals("1个月   100.00元"));
        order.findViewById(R.id.pay_btn).performClick();

        Activity check = NextScreen.open(order, BagOrderCheckActivity.class);
        await(() -> text(check, R.id.state_tv).equals(check.getString(R.string.bag_success)));
        // 50000 minus the 10000 fen package leaves 40000, read from the same store record.
        assertEquals(40000, driver.balance);

        Activity mine = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        RecyclerView bags = mine.findViewById(R.id.bag_month_list_recycler_view);
        await(() -> bags.getAdapter() != null);
        // MainScreen.layOut gives the list a size, so its first row exists before its texts are
        // read.
        View row = MainScreen.layOut(bags).getChildAt(0);
        assertEquals("黄龙体育中心停车场", ((TextView) row.findViewById(R.id.parking_name_tv)).getText().toString());
        assertEquals("生效中", ((TextView) row.findViewById(R.id.bag_describe_tv)).getText().toString());
    }

    @Test
    public void aCarParkWithNoPackagesForThePlatesColourDisablesPaying() {
        // Car park 102 is opened directly through its id extra, without going through the list.
        Activity detail = Robolectric.buildActivity(ParkingDetailActivity.class,
                new Intent().putExtra("park_id", 102L)).setup().get();
        await(() -> detail.findViewById(R.id.bag_btn).isShown());
        detail.findViewById(R.id.bag_btn).performClick();

        // its packages are for new-energy plates only; the bound plate there is a blue one
        Activity order = NextScreen.open(detail, BagOrderCreateActivity.class);
        // Waiting for the root layout lets the form load before the pay button is checked.
        await(() -> order.findViewById(R.id.root_layout).isShown());
        assertEquals("武林广场地下停车场", text(order, R.id.park_name_tv));
        assertFalse(order.findViewById(R.id.pay_btn).isEnabled());
    }
}
