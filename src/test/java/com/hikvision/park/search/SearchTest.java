/*
 * Covers place search three ways. From the Home tab, the map search button starts SearchActivity
 * for a result; the test runs that search, hands its result intent back to the stopped main screen
 * and checks the car parks then listed. A SearchParkingResultActivity opened directly with a place
 * that has no car park near must show the empty tip. The city picker must group cities under
 * letter headers, and a picked city must then get its own suggestions.
 */
package com.hikvision.park.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewHolder;
import com.hikvision.park.common.model.SearchElement;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.search.result.SearchParkingResultActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import park.backend.BackendRule;

/** Searching a destination: POI suggestions, the city picker, and the car parks near the place. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Collects the texts of the laid-out rows: each row itself when textId is 0, otherwise the
     * row's child with that id; rows without that child add nothing.
     */
    private static List<String> texts(Activity activity, int listId, int textId) {
        RecyclerView list = MainScreen.layOut(activity.findViewById(listId));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = textId == 0 ? (TextView) list.getChildAt(i) : list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Sets the query and waits until the suggestion list is shown with an adapter before the
     * caller reads it.
     */
    private static void type(Activity search, String text) {
        ((TextView) search.findViewById(R.id.search_et)).setText(text);
        BackendRule.await(() -> search.findViewById(R.id.suggestion_recycler_view).isShown()
                && ((RecyclerView) search.findViewById(R.id.suggestion_recycler_view)).getAdapter() != null);
    }

    @Test
    public void aPickedPlaceFromTheHomeSearchShowsItsCarParksOnTheMap() {
        ActivityController<MainActivity> screen = MainScreen.open();
        MainActivity main = screen.get();
        // Waits for the nearby list so the main screen has finished loading before it is left.
        BackendRule.await(() -> !MainScreen.parkNames(main.findViewById(R.id.nearby_recycler_view)).isEmpty());
        main.findViewById(R.id.iv_map_search).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // 100 is the request code the main screen asks for the search with.
        assertEquals(100, started.requestCode);
        // Pausing and stopping the main screen matches it going behind the search page, so its
        // result can be delivered on restart.
        screen.pause().stop();

        Activity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        assertEquals("杭州市", ((TextView) search.findViewById(R.id.city_set_tv)).getText().toString());
        type(search, "黄龙");
        assertEquals(List.of("黄龙体育中心"), texts(search, R.id.suggestion_recycler_view, R.id.dest_name));
        MainScreen.clickRow(search.findViewById(R.id.suggestion_recycler_view), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // restart, then receiveResult, then resume is the order a returning activity goes through,
        // with the result arriving before onResume.
        screen.restart();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        screen.resume();
        TextView info = main.findViewById(R.id.nearby_info_tv);
        // The three car parks near the picked place are listed with the place's own car park
        // first.
        BackendRule.await(() -> "附近找到3个停车场".equals(info.getText().toString()));
        assertEquals(List.of("黄龙体育中心停车场", "武林广场地下停车场", "湖滨银泰停车场"),
                MainScreen.parkNames(main.findViewById(R.id.parking_list_recycler_view)));
        screen.pause().stop().destroy();
    }

    @Test
    public void aPlaceWithNoCarParkNearShowsAnEmptyResult() {
        // The place is built directly rather than through search; the bundle keys are the ones
        // SearchParkingResultActivity is started with.
        SearchElement place = new SearchElement();
        place.setDestName("西溪湿地");
        place.setLatitude("30.2700");
        place.setLongitude("120.0630");
        Bundle bundle = new Bundle();
        bundle.putSerializable("location_search", place);
        bundle.putInt("business_type", 0);
        Activity result = Robolectric.buildActivity(SearchParkingResultActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        BackendRule.await(() -> !texts(result, R.id.parking_list_recycler_view, R.id.empty_tip_tv).isEmpty());
        assertEquals(List.of("目的地附近没有停车场"), texts(result, R.id.parking_list_recycler_view, R.id.empty_tip_tv));
    }

    @Test
    public void theCityListGroupsCitiesByFirstLetterAndAPickedCityIsSearched() {
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("locate_city", "杭州市")).setup().get();
        search.findViewById(R.id.city_set_tv).performClick();
        RecyclerView cities = search.findViewById(R.id.city_recycler_view);
        BackendRule.await(() -> cities.getAdapter() != null);
        // A textId of 0 reads each row as a TextView itself.
        assertEquals(List.of("北京市", "杭州市", "湖州市", "宁波市", "上海市", "苏州市"), texts(search, R.id.city_recycler_view, 0));
        CityListStickyAdapter adapter = (CityListStickyAdapter) cities.getAdapter();
        // Equal ids at positions 1 and 2 and at 4 and 5 put each pair under one header, while 0, 1
        // and 3 all differ, giving three groups.
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertEquals(adapter.getHeaderId(4), adapter.getHeaderId(5));
        assertEquals(3, new HashSet<>(List.of(adapter.getHeaderId(0), adapter.getHeaderId(1),
                adapter.getHeaderId(3))).size());
        RecyclerViewHolder header = adapter.onCreateHeaderViewHolder(cities);
        adapter.onBindHeaderViewHolder(header, 2);
        // Position 2 is in the group of 杭州市 and 湖州市, and its header shows their first letter.
        assertEquals("H", ((TextView) header.itemView).getText().toString());

        // Picking position 4 sets the city text, and the next search returns suggestions in that
        // city.
        MainScreen.clickRow(cities, 4);
        assertEquals("上海市", ((TextView) search.findViewById(R.id.city_set_tv)).getText().toString());
        type(search, "武");
        assertEquals(List.of("武康路"), texts(search, R.id.suggestion_recycler_view, R.id.dest_name));
    }
}
