/*
 * Files an appeal against a finished bill from the bill detail screen's menu, then views it.
 * openAppeal opens the bill with the extras the history passes, waits for its fee, picks the
 * appeal item and opens the appeal screen that starts. On the first call it shows the form and on
 * the second the stored appeal, read-only. The form's checks are passed one at a time, each
 * refused submit read from its toast, and the saved appeal is read back from the store before the
 * read-only view places a call through a confirm dialog.
 */
package com.hikvision.park.park.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.park.ParkRecordDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Appealing a finished bill from its detail's menu, then following the appeal. */
@RunWith(RobolectricTestRunner.class)
public class BillComplainTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Opens the paid bill as the history opens it, and its appeal from the menu. */
    private BillComplainActivity openAppeal() {
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", "B202007100004");
        bundle.putLong("park_id", 101);
        bundle.putBoolean("is_finished", true);
        ParkRecordDetailActivity detail = Robolectric.buildActivity(ParkRecordDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkRecordDetailActivity.class)
                        .putExtra("bundle", bundle)).setup().get();
        TextView total = detail.findViewById(R.id.total_fee_tv);
        // The menu is clicked only after the fee shows, the sign that the bill's data has arrived.
        NextScreen.await(() -> total.getText().length() > 0);
        shadowOf(detail).clickMenuItem(R.id.bill_complain);
        BillComplainActivity appeal = NextScreen.open(detail, BillComplainActivity.class);
        // The appeal screen adds its page fragment after it starts, so the wait makes sure the
        // form or the read-only view exists before it is used.
        NextScreen.await(() -> appeal.getSupportFragmentManager().findFragmentById(R.id.ui_container) != null);
        return appeal;
    }

    private static void type(BillComplainActivity on, int id, String text) {
        ((TextView) on.findViewById(id)).setText(text);
    }

    /**
     * Each refused submit is judged by the latest toast, read right after the click.
     */
    private static void submitAndExpect(BillComplainActivity on, String toast) {
        on.findViewById(R.id.submit_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppealableBillShowsTheFormAndTheSubmittedAppealThenShowsReadOnlyWithItsState() {
        LoggedIn.as("13800000001", "Parking2020");
        BillComplainActivity form = openAppeal();
        // The checks run in this order: an appeal type must be picked, then the leave time must be
        // after entry, then a reason must be given.
        submitAndExpect(form, "请选择申诉类型");
        form.findViewById(R.id.time_complain_rb).performClick();
        // Choosing a time appeal fills in the leave time field before anything is typed.
        assertEquals("2020-07-10 18:00:00", ((TextView) form.findViewById(R.id.complain_out_time_et)).getText().toString());
        type(form, R.id.complain_out_time_et, "2020-07-10 14:00:00");
        // A leave time earlier than the bill's entry is refused.
        submitAndExpect(form, "离场时间应晚于入场时间");
        type(form, R.id.complain_out_time_et, "2020-07-10 16:00:00");
        submitAndExpect(form, "请填写申诉理由");
        type(form, R.id.complain_remark_et, "16点已离场，多计了2小时");
        form.findViewById(R.id.submit_btn).performClick();
        // A successful submit closes the form, so the wait is on it finishing before the toast is
        // read.
        NextScreen.await(form::isFinishing);
        assertEquals("申诉已提交，请等待处理", ShadowToast.getTextOfLatestToast());
        // The appeal is stored under the bill's unique id, with the leave time that was typed.
        JsonObject stored = backend.backend().store().find("parkOrderAppeals", "uniqueId", "B202007100004");
        assertEquals("2020-07-10 16:00:00", stored.get("appealOutTime").getAsString());

        // Opening the same bill again now shows the stored appeal instead of the form.
        BillComplainActivity detail = openAppeal();
        assertEquals("申诉处理中", ((TextView) detail.findViewById(R.id.complain_state_title_tv)).getText().toString());
        assertEquals("申诉类型：时长申诉", ((TextView) detail.findViewById(R.id.complain_type_tv)).getText().toString());
        assertEquals("离场时间：2020-07-10 16:00:00",
                ((TextView) detail.findViewById(R.id.complain_parking_leave_tv)).getText().toString());
        // The read-only view has no submit button at all.
        assertTrue(detail.findViewById(R.id.submit_btn) == null);

        // calling customer service about it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the call permission granted, tapping the number adds a confirm dialog as a child of
        // the page.
        detail.findViewById(R.id.call_customer_service_number_layout).performClick();
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        NextScreen.await(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment confirm = (DialogFragment) page.getChildFragmentManager().getFragments().get(0);
        assertEquals("400-800-1234", ((TextView) confirm.getDialog().findViewById(R.id.content_tv)).getText().toString());
        // Confirming starts a direct call intent to the number the dialog shows.
        confirm.getDialog().findViewById(R.id.positive_btn).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }
}
