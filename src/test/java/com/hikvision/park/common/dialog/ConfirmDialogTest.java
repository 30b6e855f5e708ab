/*
 * Shows a ConfirmDialog in a bare AppCompatActivity, checks its content text, and clicks each
 * button in turn. The confirm listener appends every report to results. The positive button
 * reports true and closes the dialog, and the negative button reports false. show builds a new
 * dialog on each call, so the second click acts on a fresh dialog.
 */
package com.hikvision.park.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.cloudpark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog shows its text and reports which button closed it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Filled in call order by the confirm listener, so its contents show which button closed which
     * dialog.
     */
    private final List<Boolean> results = new ArrayList<>();

    private Dialog show(AppCompatActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent("确认删除该车辆？");
        dialog.setConfirmListener(results::add);
        dialog.show(activity.getSupportFragmentManager(), null);
        // DialogFragment.show only queues a transaction, and getDialog returns a dialog only after
        // the looper has run it.
        ShadowLooper.idleMainLooper();
        return dialog.getDialog();
    }

    @Test
    public void reportsConfirmAndCancel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = show(activity);
        assertEquals("确认删除该车辆？",
                ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // No idle follows this click, yet the assertion below already sees false, so the listener
        // is called during the click itself.
        show(activity).findViewById(R.id.negative_btn).performClick();
        assertEquals(java.util.Arrays.asList(true, false), results);
    }
}
