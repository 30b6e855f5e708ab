/*
 * Connects OpenWxDeductionFragment's annotated fields and click method to the inflated layout, and
 * undoes that on unbind. The constructor looks up both views and fails if either is missing. The
 * add-vehicle view is kept so its listener can be cleared later.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class OpenWxDeductionFragment_ViewBinding implements Unbinder {
  private OpenWxDeductionFragment target;

  private View addVehicleLayoutView;

  @UiThread
  public OpenWxDeductionFragment_ViewBinding(final OpenWxDeductionFragment target, View source) {
    this.target = target;

    target.mPlateListRecyclerView = Utils.findRequiredViewAsType(source, R.id.plate_list_recycler_view, "field 'mPlateListRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClicked'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", RelativeLayout.class);
    addVehicleLayoutView = view;
    // A debouncing listener ignores repeat clicks in quick succession, so a double tap opens plate
    // binding once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicleLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenWxDeductionFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateListRecyclerView = null;
    target.mAddVehicleLayout = null;

    addVehicleLayoutView.setOnClickListener(null);
    addVehicleLayoutView = null;
  }
}
