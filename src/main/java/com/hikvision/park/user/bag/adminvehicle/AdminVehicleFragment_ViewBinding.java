/*
 * Binds AdminVehicleFragment's three view fields from its root view and routes clicks on the
 * add-vehicle row to onAddVehicleLayoutClick; unbind reverses both.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class AdminVehicleFragment_ViewBinding implements Unbinder {
    private AdminVehicleFragment target;
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View addVehicleView;

    @UiThread
    public AdminVehicleFragment_ViewBinding(AdminVehicleFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout, naming the field in the
        // message.
        target.mBagVehicleListRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.bag_vehicle_list_recycler_view, "field 'mBagVehicleListRecyclerView'", RecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, 
                R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.add_vehicle_layout, 
                "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClick'");
        target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, 
                "field 'mAddVehicleLayout'", LinearLayout.class);
        addVehicleView = view;
        // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a
        // quick double tap opens the plate picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddVehicleLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdminVehicleFragment target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBagVehicleListRecyclerView = null;
        target.mRootLayout = null;
        target.mAddVehicleLayout = null;

        // Removing the listener drops the anonymous listener's reference to the fragment, which
        // the view would otherwise keep.
        addVehicleView.setOnClickListener(null);
        addVehicleView = null;
    }
}
