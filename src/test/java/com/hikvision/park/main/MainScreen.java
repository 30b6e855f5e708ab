package com.hikvision.park.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import park.backend.BackendRule;

/** The main screen as the app opens it from its launcher, for the tests of its tabs. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Starts the splash and opens the main screen it starts. */
    public static ActivityController<MainActivity> open() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowApplication app = shadowOf(splash.getApplication());
        // A one-slot array lets the lambda hand the intent out, since it can only capture
        // effectively final locals.
        Intent[] main = new Intent[1];
        BackendRule.await(() -> {
            Intent next;
            // Drains every activity the splash has started so far and keeps the last MainActivity
            // intent, so any other page it starts first is passed over.
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    main[0] = next;
                }
            }
            // The wait polls again until the splash has got round to starting the main screen.
            return main[0] != null;
        });
        // Built from the splash's own intent, so whatever extras the splash passes reach the main
        // screen as they would on a device.
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup();
    }

    /** Opens the main screen from the app's start and turns to its Mine tab. */
    public static ActivityController<MainActivity> openMine() {
        ActivityController<MainActivity> screen = open();
        screen.get().findViewById(R.id.tab_mine).performClick();
        // The tab switch is posted to the main looper, so the Mine page's views exist only after
        // idling.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Taps the Mine tab's entry that reads the name. */
    public static void clickMineEntry(MainActivity main, String name) {
        // The three lists are searched in this order, and the first row holding the name is the
        // one tapped.
        for (int id : new int[]{R.id.various_count_info_recycler_view, R.id.main_business_recycler_view,
                R.id.service_item_recycler_view}) {
            RecyclerView entries = layOut(main.findViewById(id));
            for (int i = 0; i < entries.getChildCount(); i++) {
                ArrayList<View> named = new ArrayList<>();
                // A row matches when any text view in it contains the name, ignoring case, so a
                // shorter name can match a longer entry.
                entries.getChildAt(i).findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
                if (!named.isEmpty()) {
                    entries.getChildAt(i).performClick();
                    return;
                }
            }
        }
        // A name found in none of the three lists fails the test.
        throw new AssertionError("no entry " + name);
    }

    /** Lays the list out on a phone's screen, so that its rows are there to read and tap. */
    public static RecyclerView layOut(View list) {
        RecyclerView recyclerView = (RecyclerView) list;
        // Until it is measured and laid out, a RecyclerView has no child rows; only rows that fit
        // in these 1080 by 1920 pixels become children.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    /** Taps the list's row (a header counts as a row). */
    public static void clickRow(View list, int row) {
        // The row index counts laid-out children, so only rows within the first screen can be
        // tapped.
        layOut(list).getChildAt(row).performClick();
    }

    /** The names of the car parks a park list shows. */
    public static List<String> parkNames(View list) {
        List<String> names = new ArrayList<>();
        // Before its data arrives the list may have no adapter, and then the names are empty,
        // which is what the callers' waits poll on.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        if (adapter != null) {
            // Reads the adapter's data rather than the rows, so car parks below the screen are
            // counted too; the adapter must hold ParkInfo items.
            for (Object park : ((CommonAdapter<?>) adapter).getData()) {
                names.add(((ParkInfo) park).getParkName());
            }
        }
        return names;
    }
}
