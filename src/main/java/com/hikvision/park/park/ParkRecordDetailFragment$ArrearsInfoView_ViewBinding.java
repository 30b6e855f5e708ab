/*
 * Binds and releases the single arrears TextView of an ArrearsInfoView. The constructor finds it
 * in the source view and stores it on the target, and unbind nulls it. Unbinding works once only:
 * the target reference is cleared first, so a second call throws.
 */
package com.hikvision.park.park;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class ParkRecordDetailFragment$ArrearsInfoView_ViewBinding implements Unbinder {
  private ParkRecordDetailFragment.ArrearsInfoView target;

  @UiThread
  public ParkRecordDetailFragment$ArrearsInfoView_ViewBinding(ParkRecordDetailFragment.ArrearsInfoView target,
      View source) {
    this.target = target;

    target.mTotalArrearsTv = Utils.findRequiredViewAsType(source, R.id.total_arrears_tv, "field 'mTotalArrearsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRecordDetailFragment.ArrearsInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalArrearsTv = null;
  }
}
