/*
 * Fills a RefreshStubView's error TextView and refresh Button from the inflated refresh layout,
 * and nulls both on unbind. The target is held only until unbind, and clearing it first makes any
 * second unbind throw instead of running again.
 */
package com.hikvision.park.park;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class ParkRecordDetailFragment$RefreshStubView_ViewBinding implements Unbinder {
  private ParkRecordDetailFragment.RefreshStubView target;

  @UiThread
  public ParkRecordDetailFragment$RefreshStubView_ViewBinding(ParkRecordDetailFragment.RefreshStubView target,
      View source) {
    this.target = target;

    // Both views are required, so a layout missing either id fails here at bind time rather than
    // later at first use.
    target.mParkingFeeErrorTv = Utils.findRequiredViewAsType(source, R.id.parking_fee_error_tv, "field 'mParkingFeeErrorTv'", TextView.class);
    target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.refresh_bill_btn, "field 'mRefreshButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRecordDetailFragment.RefreshStubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkingFeeErrorTv = null;
    target.mRefreshButton = null;
  }
}
