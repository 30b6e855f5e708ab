/*
 * Checks the home tab of the main screen, opened from the splash through MainScreen, against the
 * store reached through the rule. The nearby list is checked for its first rows, its count line
 * and the place name, then as the full list on the nearby screen, and again after the saved
 * coordinates change and the screen resumes. It also checks a logged-in driver's current bill card
 * and arrears tip, and the enable button shown while location is off.
 */
package com.hikvision.park.main.home;

import static com.hikvision.park.main.NextScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.hikvision.cloudpark.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.main.nearby.NearbyParkingActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The home tab: the car parks near the driver, and the driver's bills. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheThreeNearestCarParksAndMoreOpensAllOfThem() {
        ActivityController<MainActivity> screen = MainScreen.open();
        MainActivity main = screen.get();
        View list = main.findViewById(R.id.nearby_recycler_view);
        // The rows arrive after setup, so the test waits until the adapter holds any park before
        // reading names.
        BackendRule.await(() -> !MainScreen.parkNames(list).isEmpty());
        assertEquals(List.of("湖滨银泰停车场", "延安路路边停车", "武林广场地下停车场"), MainScreen.parkNames(list));
        // The count line reports all five nearby car parks, while the list shows only the first
        // three.
        assertEquals("附近找到5个停车场", text(main, R.id.nearby_parkings_tv));
        assertEquals("浙江省杭州市上城区", text(main, R.id.location_tv));

        // Tapping the count opens the full list, and NextScreen.open passes over any other screens
        // the main one started first.
        main.findViewById(R.id.nearby_parking_num_tv).performClick();
        Activity nearby = NextScreen.open(main, NearbyParkingActivity.class);
        assertEquals(List.of("湖滨银泰停车场", "延安路路边停车", "武林广场地下停车场", "西湖文化广场停车场",
                "黄龙体育中心停车场"), MainScreen.parkNames(nearby.findViewById(R.id.recycler_view)));

        // the rows follow the driver to another place
        RuntimeEnvironment.getApplication().getSharedPreferences("amap_stand_in", Context.MODE_PRIVATE).edit()
                .putString("latitude", "30.2700").putString("longitude", "120.1400").commit();
        // Pausing and resuming makes the tab look for the driver's place again, now at the
        // coordinates just saved.
        screen.pause().resume();
        // The old rows stay until the new reply lands, so the wait is on the first name changing,
        // not on the list being non-empty.
        BackendRule.await(() -> MainScreen.parkNames(list).get(0).equals("黄龙体育中心停车场"));
        assertEquals(List.of("黄龙体育中心停车场", "武林广场地下停车场", "湖滨银泰停车场"), MainScreen.parkNames(list));
    }

    @Test
    public void aDriverParkingNowSeesTheBillAndTheArrears() {
        // Logging in before the screen opens gives the home tab a driver whose bill and arrears it
        // can show.
        LoggedIn.as("13800000001", "Parking2020");
        MainActivity main = MainScreen.open().get();
        BackendRule.await(() -> main.findViewById(R.id.parking_bill_single_item_layout) != null
                && main.findViewById(R.id.parking_arrears_tip_tv) != null);
        assertTrue(main.findViewById(R.id.parking_bill_single_item_layout).isShown());
        assertEquals("浙A12345", text(main, R.id.plate_num_tv));
        assertEquals("湖滨银泰停车场", text(main, R.id.park_name_tv));
        // The entry time is read from the store's copy of the bill, so the check holds whatever
        // start time the store has.
        assertEquals(backend.backend().store().find("parkOrders", "uniqueId", "B202008010001").get("parkStartTime")
                .getAsString(), text(main, R.id.park_in_time_tv));
        assertEquals("车辆浙A·12345有一笔欠费未缴，点击查看", text(main, R.id.parking_arrears_tip_tv));
    }

    @Test
    public void withLocationOffTheEnableButtonOpensTheSettingsAndTheListFollows() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is off before the screen opens, so its first look finds it off.
        shadowOf(locations).setLocationEnabled(false);
        ActivityController<MainActivity> controller = MainScreen.open();
        MainActivity main = controller.get();
        View button = main.findViewById(R.id.btn_enable_location);
        BackendRule.await(() -> true);
        assertTrue(button.isShown());
        assertEquals("开启定位服务后，为您显示附近的停车场", text(main, R.id.location_tv));
        assertEquals(main.getString(R.string.location_service_not_enabled), text(main, R.id.nearby_parkings_tv));

        button.performClick();
        // The button's intent is the next one the main screen started, recognised by the settings
        // action.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(locations).setLocationEnabled(true);
        // The resume after location comes back on lets the tab check again, as a return from the
        // settings page would.
        controller.pause().resume();
        BackendRule.await(() -> !MainScreen.parkNames(main.findViewById(R.id.nearby_recycler_view)).isEmpty());
        assertFalse(button.isShown());
    }
}
