/*
 * Attaches ComplaintDetailFragment's view fields to views in the inflated layout by id, and routes
 * clicks on the call row to onViewClicked. unbind clears every field and the click listener, and
 * it can run only once per binding.
 */
package com.hikvision.park.park.complain.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class ComplaintDetailFragment_ViewBinding implements Unbinder {
  private ComplaintDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View callLayout;

  @UiThread
  public ComplaintDetailFragment_ViewBinding(final ComplaintDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted text
    // names the field in that error.
    target.mComplainStateTitleTv = Utils.findRequiredViewAsType(source, R.id.complain_state_title_tv, "field 'mComplainStateTitleTv'", TextView.class);
    target.mComplainStateContentTv = Utils.findRequiredViewAsType(source, R.id.complain_state_content_tv, "field 'mComplainStateContentTv'", TextView.class);
    target.mComplainInfoTv = Utils.findRequiredViewAsType(source, R.id.complain_info_tv, "field 'mComplainInfoTv'", TextView.class);
    target.mComplainTypeTv = Utils.findRequiredViewAsType(source, R.id.complain_type_tv, "field 'mComplainTypeTv'", TextView.class);
    target.mComplainParkingStartTv = Utils.findRequiredViewAsType(source, R.id.complain_parking_start_tv, "field 'mComplainParkingStartTv'", TextView.class);
    target.mComplainParkingLeaveTv = Utils.findRequiredViewAsType(source, R.id.complain_parking_leave_tv, "field 'mComplainParkingLeaveTv'", TextView.class);
    target.mComplainReasonTv = Utils.findRequiredViewAsType(source, R.id.complain_reason_tv, "field 'mComplainReasonTv'", TextView.class);
    target.mComplainReasonLayout = Utils.findRequiredViewAsType(source, R.id.complain_reason_layout, "field 'mComplainReasonLayout'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mComplainStateImg = Utils.findRequiredViewAsType(source, R.id.complain_state_img, "field 'mComplainStateImg'", ImageView.class);
    target.mCallTip = Utils.findRequiredViewAsType(source, R.id.call_tip, "field 'mCallTip'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.call_customer_service_number_layout, "method 'onViewClicked'");
    callLayout = view;
    // ButterKnife's DebouncingOnClickListener ignores a rapid repeat click, so one quick double
    // tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated call is detected by the check above.
    this.target = null;

    target.mComplainStateTitleTv = null;
    target.mComplainStateContentTv = null;
    target.mComplainInfoTv = null;
    target.mComplainTypeTv = null;
    target.mComplainParkingStartTv = null;
    target.mComplainParkingLeaveTv = null;
    target.mComplainReasonTv = null;
    target.mComplainReasonLayout = null;
    target.mRootLayout = null;
    target.mComplainStateImg = null;
    target.mCallTip = null;

    // Removes the listener so that the row no longer refers back to the fragment.
    callLayout.setOnClickListener(null);
    callLayout = null;
  }
}
