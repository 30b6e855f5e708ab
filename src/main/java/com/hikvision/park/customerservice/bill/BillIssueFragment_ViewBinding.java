/*
 * Connects BillIssueFragment's two buttons to their click handlers. No fields are bound, only
 * listeners. Each button gets a debouncing listener that forwards to onBillFeedbackBtnClicked or
 * onBillComplainBtnClicked, and the view is kept so unbind can detach it. unbind nulls the target
 * first, so a second call throws IllegalStateException.
 */
package com.hikvision.park.customerservice.bill;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class BillIssueFragment_ViewBinding implements Unbinder {
  private BillIssueFragment target;

  private View viewBillFeedbackBtn;

  private View viewBillComplainBtn;

  @UiThread
  public BillIssueFragment_ViewBinding(final BillIssueFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the handler method in the error raised when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.bill_feedback_btn, "method 'onBillFeedbackBtnClicked'");
    viewBillFeedbackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBillFeedbackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_complain_btn, "method 'onBillComplainBtnClicked'");
    viewBillComplainBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBillComplainBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillIssueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners means a click on a view that is still alive can no longer reach a
    // fragment whose view has been destroyed.
    viewBillFeedbackBtn.setOnClickListener(null);
    viewBillFeedbackBtn = null;
    viewBillComplainBtn.setOnClickListener(null);
    viewBillComplainBtn = null;
  }
}
