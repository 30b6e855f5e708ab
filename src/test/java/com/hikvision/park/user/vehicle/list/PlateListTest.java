/*
 * Robolectric tests of the driver's plate list, each run after a login through the login page. One
 * test makes the second plate the default, opens the first plate's detail, and deletes that plate
 * after a confirm. It then opens the binding fragment from the list's next row. The other test
 * opens the list in choose mode for a park where a plate already has a package record, and expects
 * that plate's row to be ignored and the other plate to be returned as the result. Rows are
 * reached through VehicleTesting.row, which lays the list out before taking a view holder.
 */
package com.hikvision.park.user.vehicle.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.user.vehicle.VehicleTesting;
import com.hikvision.park.user.vehicle.binding.PlateBindingFragment;
import com.hikvision.park.user.vehicle.detail.VehicleDetailActivity;

import java.util.List;

import org.junit.Before;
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

/** The driver's plates: default, delete after confirm, detail, adding, and choosing a plate. */
@RunWith(RobolectricTestRunner.class)
public class PlateListTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void login() throws Exception {
        LoggedIn.as("13800000001", "Parking2020");
    }

    /**
     * A null bundle stands for the plain list. The wait is needed because the adapter is set only
     * after the plates load.
     */
    private static PlateListActivity open(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlateListActivity.class)
                .putExtra("bundle", bundle);
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        BackendRule.await(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * This returns the adapter's own data list, so each call reflects the list's current contents.
     */
    @SuppressWarnings("unchecked")
    private static List<PlateInfo> plates(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        return ((BaseQuickAdapter<PlateInfo, ?>) list.getAdapter()).getData();
    }

    @Test
    public void defaultAndDeleteChangeTheList() {
        PlateListActivity activity = open(null);
        int list = R.id.plate_list_recycler_view;
        TextView second = VehicleTesting.row(activity, list, 1).findViewById(R.id.default_set_chk_tv);
        assertEquals(activity.getString(R.string.set_default), second.getText().toString());
        // Position 1 is the second plate. After the backend confirms, the toast appears and the
        // row's text switches from set-default to default.
        second.performClick();
        BackendRule.await(() -> activity.getString(R.string.default_plate_set_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again instead of reusing the view from before the change.
        second = VehicleTesting.row(activity, list, 1).findViewById(R.id.default_set_chk_tv);
        assertEquals(activity.getString(R.string.default_plate), second.getText().toString());
        assertEquals(1, backend.backend().store().find("plates", "plateNo", "浙AD35684").get("isDefault").getAsInt());
        // The default plate also becomes the plate in the account's user info.
        assertEquals("浙AD35684", AccountManager.getInstance(activity).getUserInfo().getPlateNo());

        VehicleTesting.row(activity, list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A tap on row 0 starts the detail page with that plate's id, 3001.
        assertEquals(3001L, detail.getLongExtra("plate_id", 0));

        VehicleTesting.row(activity, list, 0).performLongClick();
        // A long press asks for confirmation. Idling the looper shows the dialog before it is
        // read.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_btn).performClick();
        // Once the deletion is applied, one plate remains, and it is the new default from above.
        BackendRule.await(() -> plates(activity).size() == 1);
        assertEquals(activity.getString(R.string.vehicle_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("浙AD35684", plates(activity).get(0).getPlateNo());

        ((ViewGroup) VehicleTesting.row(activity, list, 1)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ui_container)
                instanceof PlateBindingFragment);
    }

    @Test
    public void choosingForAPackageSkipsPlatesAlreadyInOneThere() {
        JsonObject bag = new JsonObject();
        bag.addProperty("driverId", 1001);
        bag.addProperty("parkId", 101);
        bag.addProperty("plateNo", "浙A12345");
        // This package record ties 浙A12345 to driver 1001 at park 101, the park passed to the list
        // below.
        backend.backend().store().list("bags").add(bag);
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_mode", true);
        bundle.putInt("busi_type", 1);
        bundle.putLong("park_id", 101);
        // choose_mode makes a tap return a plate, and busi_type 1 with park_id 101 selects which
        // plates are excluded.
        PlateListActivity activity = open(bundle);

        VehicleTesting.row(activity, R.id.plate_list_recycler_view, 0).performClick();
        // Row 0 already has a package at this park, so tapping it leaves the page open.
        assertFalse(activity.isFinishing());
        VehicleTesting.row(activity, R.id.plate_list_recycler_view, 1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen plate comes back as a serializable PlateInfo under plate_info, with
        // RESULT_OK.
        PlateInfo chosen = (PlateInfo) shadowOf(activity).getResultIntent().getSerializableExtra("plate_info");
        assertEquals("浙AD35684", chosen.getPlateNo());
    }
}
