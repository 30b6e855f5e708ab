/*
 * Starts the launcher activity under the backend rule and records which activities it starts
 * before it finishes. On a first run the splash must lead to the main screen, the guide and the
 * permission page. Once those pages are passed, a second start must lead to the main screen alone.
 * A second test checks that a start with a logged-in driver replaces the stored token and leaves a
 * non-empty refresh token.
 */
package com.hikvision.park.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.permissiondesc.PermissionDescriptionActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The app's start: the splash, then the main screen, with the first-run pages once. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Starts the launcher activity and returns the pages it opens when the splash ends. */
    static List<String> startApp() {
        // `setup` runs the splash through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowApplication app = shadowOf(splash.getApplication());
        List<String> started = new ArrayList<>();
        // Each poll drains every intent started so far, so the list fills as the splash goes on;
        // the wait ends when the splash finishes itself.
        BackendRule.await(() -> {
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                // the home tab's location permission request is no page
                if (next.getComponent() != null) {
                    started.add(next.getComponent().getClassName());
                }
            }
            return splash.isFinishing();
        });
        // Keeps start order and duplicates; only the second test relies on exact contents.
        return started;
    }

    @Test
    public void firstRunShowsGuideAndPermissionPagesOnce() {
        // Compared as a set, so the order in which the three pages start does not matter, but each
        // must start.
        assertEquals(Set.of(MainActivity.class.getName(), GuideActivity.class.getName(),
                PermissionDescriptionActivity.class.getName()), new HashSet<>(startApp()));
        // the user sees the permission page, then the guide, then the main screen
        Robolectric.buildActivity(PermissionDescriptionActivity.class).setup().get()
                .findViewById(com.hikvision.cloudpark.R.id.permission_ok_btn).performClick();
        Robolectric.buildActivity(GuideActivity.class).setup().get()
                .findViewById(com.hikvision.cloudpark.R.id.guide_start_btn).performClick();
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get());

        // An exact one-item list: after the first run both extra pages are skipped, and the main
        // screen starts once.
        assertEquals(List.of(MainActivity.class.getName()), startApp());
    }

    @Test
    public void aRestartRefreshesTheLoggedInDriversToken() {
        LoggedIn.as("13800000001", "Parking2020");
        // Read before the restart, so any new token written by the start makes the wait below
        // pass.
        String token = AppPrefs.getToken(RuntimeEnvironment.getApplication());

        startApp();
        BackendRule.await(() -> !token.equals(AppPrefs.getToken(RuntimeEnvironment.getApplication())));
        assertNotEquals("", AppPrefs.getRefreshToken(RuntimeEnvironment.getApplication()));
    }
}
