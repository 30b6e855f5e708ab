/*
 * Connects OpenAlipayDeductionFragment's annotated fields and its click handler to views under a
 * given root, and undoes this on unbind. The constructor fails if either view is missing or has
 * the wrong type. Clicks on the add-vehicle layout reach onAddVehicleLayoutClicked through a
 * debouncing listener. unbind may run once: it clears the fragment's fields and the listener, and
 * a second call throws.
 */
package com.hikvision.park.user.vehicle.deduction.open.alipay;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class OpenAlipayDeductionFragment_ViewBinding implements Unbinder {
  private OpenAlipayDeductionFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View addVehicleLayoutView;

  @UiThread
  public OpenAlipayDeductionFragment_ViewBinding(final OpenAlipayDeductionFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPlateListRecyclerView = Utils.findRequiredViewAsType(source, R.id.plate_list_recycler_view, "field 'mPlateListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClicked'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", RelativeLayout.class);
    addVehicleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddVehicleLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenAlipayDeductionFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateListRecyclerView = null;
    target.mAddVehicleLayout = null;

    // Removing the listener drops its reference to the fragment along with the view.
    addVehicleLayoutView.setOnClickListener(null);
    addVehicleLayoutView = null;
  }
}
