package com.hikvision.park.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps of the account screens, as a driver takes them. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /**
     * Sets the text directly, so no key events or input filters run. The view must be a TextView.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, which must take taps. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the listener even on a disabled view, so this makes a tap on a locked
        // control fail the test.
        assertTrue(view.isEnabled() && view.isClickable());
        view.performClick();
    }

    /** Opens the screen the app started last, which must be of the class given. */
    public static <T extends Activity> T openStarted(Class<T> type) {
        // Each call takes one intent off the queue. With nothing started it returns null and the
        // next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
