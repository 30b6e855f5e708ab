/*
 * Robolectric test of one plate's detail page for a driver logged in through the login page. It
 * toggles balance auto-deduction on, then off through a confirm dialog, and checks the backend
 * store's balanceDeductionState after each change. It then empties the driver's balance to see the
 * switch refused with the backend's message, and finally deletes the plate from the menu. The
 * switch state is read from the check image's tag, which holds 1 or 0.
 */
package com.hikvision.park.user.vehicle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Balance auto-deduction of one plate, turned on, off after a confirm, refused; then delete. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailTest {

    /**
     * Each test starts from the reset, seeded backend.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The looper is idled first so the dialog is shown before ShadowDialog's latest dialog is
     * read. Its positive button is then pressed.
     */
    private static void confirm() {
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    }

    @Test
    public void autoDeductionTurnsOnAndOffAndThePlateIsDeleted() throws Exception {
        LoggedIn.as("13800000001", "Parking2020");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity.class)
                .putExtra("plate_id", 3001L);
        VehicleDetailActivity activity = Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
        View row = activity.findViewById(R.id.balance_auto_deduction_layout);
        ImageView check = activity.findViewById(R.id.balance_deduction_chk_img);
        // The auto-deduction row becomes visible only once the plate's detail has loaded, so
        // clicks before this point could act on no data.
        BackendRule.await(() -> row.getVisibility() == View.VISIBLE);
        JsonObject plate = backend.backend().store().find("plates", "plateId", "3001");

        check.performClick();
        // Turning the switch on needs no confirm. The tag changes only after the backend answers,
        // hence the wait.
        BackendRule.await(() -> Integer.valueOf(1).equals(check.getTag()));
        assertEquals(1, plate.get("balanceDeductionState").getAsInt());
        check.performClick();
        // Turning the switch off asks for confirmation first, so the tag stays 1 until the
        // dialog's positive button is pressed.
        confirm();
        BackendRule.await(() -> Integer.valueOf(0).equals(check.getTag()));
        assertEquals(0, plate.get("balanceDeductionState").getAsInt());

        // With a zero balance, the next attempt to turn the switch on is expected to be refused.
        backend.backend().store().driver(1001).balance = 0;
        check.performClick();
        BackendRule.await(() -> "账户余额不足，请先充值后再开通".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the tag keeps its previous value of 0.
        assertEquals(0, check.getTag());

        shadowOf(activity).clickMenuItem(R.id.delete_vehicle);
        confirm();
        BackendRule.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.vehicle_delete_success), ShadowToast.getTextOfLatestToast());
        // A confirmed delete finishes the page, and the store no longer holds plate 3001.
        assertNull(backend.backend().store().find("plates", "plateId", "3001"));
    }
}
