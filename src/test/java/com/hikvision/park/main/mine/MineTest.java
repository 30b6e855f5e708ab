/*
 * Checks the Mine tab for a logged-in and a logged-out driver, against the store reached through
 * the rule. texts lays a list out and reads one view from each row, and counts reads the three
 * figures of the count list. The logged-in test also restarts the main screen directly and clears
 * store lists, so that kept figures and each refresh can be seen in turn. The logged-out test
 * checks the login entry, that no login page opens unasked, and that recreation keeps one home
 * page.
 */
package com.hikvision.park.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.main.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The Mine tab: the driver's counts and balance, or the login entry. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    /** The text of one view in each entry of the list, "" where it is hidden or absent. */
    private static List<String> texts(MainActivity main, int listId, int id) {
        // Laying the list out creates its rows, which the reads below need.
        RecyclerView list = MainScreen.layOut(main.findViewById(listId));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // A missing or hidden view still yields an entry, so positions in the result line up
            // with the rows.
            texts.add(text == null || text.getVisibility() != View.VISIBLE ? "" : text.getText().toString());
        }
        return texts;
    }

    /**
     * The figures come in the order vehicles, collections, coupons, as the names read in the
     * logged-in test.
     */
    private static List<String> counts(MainActivity main) {
        return texts(main, R.id.various_count_info_recycler_view, R.id.item_num_tv);
    }

    @Test
    public void loggedInDriverSeesTheBackendsCountsAndBalance() {
        LoggedIn.as("13800000001", "Parking2020");
        MainActivity main = MainScreen.openMine().get();
        // The wait ends on the backend's figures: 2 vehicles, 1 collection, 1 coupon.
        BackendRule.await(() -> counts(main).equals(List.of("2", "1", "1")));
        assertEquals(List.of("车辆", "我的收藏", "卡券"), texts(main, R.id.various_count_info_recycler_view, R.id.item_name_tv));
        assertEquals("¥50.00", texts(main, R.id.service_item_recycler_view, R.id.amount_value_tv).get(0));
        assertEquals("2", texts(main, R.id.main_business_recycler_view, R.id.parking_bill_num_tv).get(0));
        assertEquals("138****0001", NextScreen.text(main, R.id.phone_num_tv));

        // the next start shows the counts kept from this one at once, then the backend's
        rule.backend().store().list("collections").clear();
        // Built without the splash, as a second start with the same login kept.
        ActivityController<MainActivity> nextStart = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity next = nextStart.get();
        next.findViewById(R.id.tab_mine).performClick();
        // Read before any wait, so these are the figures kept from the first start, not a new
        // reply.
        assertEquals(List.of("2", "1", "1"), counts(next));
        // With collections cleared, the middle figure drops: 2, 0, 1.
        BackendRule.await(() -> counts(next).equals(List.of("2", "0", "1")));
        assertEquals("¥50.00", texts(next, R.id.service_item_recycler_view, R.id.amount_value_tv).get(0));

        // and coming back to the page asks for them again
        rule.backend().store().list("coupons").clear();
        // Pause and resume ask again, and with coupons cleared the figures become 2, 0, 0.
        nextStart.pause().resume();
        BackendRule.await(() -> counts(next).equals(List.of("2", "0", "0")));
    }

    @Test
    public void loggedOutDriverSeesTheLoginEntry() {
        ActivityController<MainActivity> screen = MainScreen.openMine();
        MainActivity main = screen.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_register_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.phone_num_tv).getVisibility());
        // Logged out, the count list has no rows at all.
        assertEquals(List.of(), counts(main));
        // no login page opens by itself
        long end = System.currentTimeMillis() + 500;
        // Half a second of wall-clock time gives any login page that would open by itself the
        // chance to be started.
        BackendRule.await(() -> System.currentTimeMillis() > end);
        // Every started intent is drained, and none may carry the login action.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(main.getPackageName() + ".action.login", next.getAction());
        }
        // Tapping the user area does start the login screen; started waits until its intent turns
        // up.
        main.findViewById(R.id.user_info_layout).performClick();
        NextScreen.started(main, LoginActivity.class);

        // turning the screen keeps the Mine tab shown, with no second home page
        MainActivity turned = screen.recreate().get();
        assertTrue(turned.findViewById(R.id.login_register_tv).isShown());
        // Recreation restores the fragments, and exactly one of them may be the home page.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof HomeFragment).count());
    }
}
