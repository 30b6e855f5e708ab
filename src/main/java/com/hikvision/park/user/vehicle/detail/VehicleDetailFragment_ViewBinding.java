/*
 * Connects the detail fragment's fields and click handler to views in its inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id and fails with a message naming
 * the field if a view is absent. It also wires a debounced click listener to the deduction check
 * image. unbind may run once, and a second call throws because target has been cleared.
 */
package com.hikvision.park.user.vehicle.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;
import com.hikvision.common.widget.AutoScalingTextView;

public class VehicleDetailFragment_ViewBinding implements Unbinder {
  private VehicleDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener installed in the constructor.
   */
  private View deductionChkImgView;

  @UiThread
  public VehicleDetailFragment_ViewBinding(final VehicleDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mPlateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'", AutoScalingTextView.class);
    view = Utils.findRequiredView(source, R.id.balance_deduction_chk_img, "field 'mBalanceDeductionChkImg' and method 'onDeductionChkImgClicked'");
    target.mBalanceDeductionChkImg = Utils.castView(view, R.id.balance_deduction_chk_img, "field 'mBalanceDeductionChkImg'", ImageView.class);
    deductionChkImgView = view;
    // Debounced, so quick repeat taps are ignored instead of each calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeductionChkImgClicked();
      }
    });
    target.mBalanceAutoDeductionLayout = Utils.findRequiredViewAsType(source, R.id.balance_auto_deduction_layout, "field 'mBalanceAutoDeductionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    this.target = null;

    target.mPlateNumTv = null;
    target.mBalanceDeductionChkImg = null;
    target.mBalanceAutoDeductionLayout = null;

    deductionChkImgView.setOnClickListener(null);
    deductionChkImgView = null;
  }
}
