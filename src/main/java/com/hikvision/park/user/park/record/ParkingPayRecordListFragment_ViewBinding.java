/*
 * Binds the fragment's RecyclerView field from the inflated layout and clears it again on unbind.
 * The constructor throws if no view with that id exists or if it has another type. unbind works
 * only once: the first call nulls target, so a second call throws IllegalStateException.
 */
package com.hikvision.park.user.park.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class ParkingPayRecordListFragment_ViewBinding implements Unbinder {
  private ParkingPayRecordListFragment target;

  @UiThread
  public ParkingPayRecordListFragment_ViewBinding(ParkingPayRecordListFragment target,
      View source) {
    this.target = target;

    target.mParkingRecordListRv = Utils.findRequiredViewAsType(source, R.id.parking_record_list_rv, "field 'mParkingRecordListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingPayRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkingRecordListRv = null;
  }
}
