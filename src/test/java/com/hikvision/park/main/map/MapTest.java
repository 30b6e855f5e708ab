package com.hikvision.park.main.map;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.lcodecore.LabelLayout;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import park.backend.BackendRule;

/** The map tab: the car parks around the map's centre, in its list sheet and its filter. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<MainActivity> screen;

    private MainActivity openMap() {
        screen = MainScreen.open();
        MainActivity main = screen.get();
        // The map tab opens after the splash has passed to the main screen.
        main.findViewById(R.id.tab_map).performClick();
        return main;
    }

    /** Pausing stops the map's refresh timer, which would outlive the test. */
    @After
    public void close() {
        // Runs after every test, so each test must first open the map through openMap.
        screen.pause().stop().destroy();
    }

    @Test
    public void showsTheCarParksAroundTheCentreAndTheFilterKeepsTheMatchingOnes() {
        MainActivity main = openMap();
        TextView info = main.findViewById(R.id.nearby_info_tv);
        // The count text is set once the backend's car parks arrive.
        BackendRule.await(() -> "附近找到5个停车场".equals(info.getText().toString()));
        assertEquals(5, MainScreen.parkNames(main.findViewById(R.id.parking_list_recycler_view)).size());

        // the monthly-package label keeps the car parks that sell packages and are online
        LabelLayout labels = main.findViewById(R.id.label_layout);
        ((CheckBox) labels.getChildAt(1)).setChecked(true);
        // The filter applies at once on checking, so no wait is needed before reading the list.
        assertEquals(List.of("湖滨银泰停车场", "武林广场地下停车场", "黄龙体育中心停车场"),
                MainScreen.parkNames(main.findViewById(R.id.parking_list_recycler_view)));
        assertEquals("附近找到3个停车场", info.getText().toString());

        // "all" brings the others back
        ((CheckBox) labels.getChildAt(0)).setChecked(true);
        // Child 0 is "all", and checking it brings back every one of the five car parks.
        assertEquals(5, MainScreen.parkNames(main.findViewById(R.id.parking_list_recycler_view)).size());
    }
}
