package com.hikvision.park.bag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import park.backend.BackendRule;

/** Following the package pages as they start each other, with the main looper's clock running. */
public final class BagTesting {

    private BagTesting() {
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        BackendRule.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Waits for the page to start the screen, passing over the others it started, and opens it. */
    public static <T extends Activity> T start(Class<T> type, Activity from) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                found[0] = next.getComponent() != null
                        && type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
