package com.hikvision.park.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import park.backend.BackendRule;

/** The screen a screen starts, as the system would open it, for tests that go from one to the next. */
public final class NextScreen {

    private NextScreen() {
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        BackendRule.await(() -> {
            // Each poll advances the main looper's clock by 100 ms, so delayed posts and timers
            // run while waiting.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Waits for the screen to start the page (passing over the others it started) and opens it. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup() takes the page through create, start and resume, so it has loaded its views
        // before it is returned.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Stops at the first match; intents drained before it are gone, so a later call cannot
            // find them.
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents with no component, such as system settings actions, never match and are
                // skipped.
                found[0] = next.getComponent() != null
                        && type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
