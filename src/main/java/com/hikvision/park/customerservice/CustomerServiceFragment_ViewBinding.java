/*
 * Connects CustomerServiceFragment to its inflated layout. The constructor looks up three views,
 * assigns the phone TextView to mPhoneNumTv, and gives each view a debouncing click listener that
 * forwards to the matching handler method. Each view reference is kept so that unbind can later
 * detach its listener. A null target marks the binding as already cleared.
 */
package com.hikvision.park.customerservice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  private CustomerServiceFragment target;

  private View viewPhoneNumTv;

  private View viewFeedbackBtn;

  private View viewBillProblemBtn;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and its error names the field
    // and method from this description string.
    view = Utils.findRequiredView(source, R.id.phone_num_tv, "field 'mPhoneNumTv' and method 'onPhoneNumTvClicked'");
    target.mPhoneNumTv = Utils.castView(view, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    viewPhoneNumTv = view;
    // A debouncing listener drops clicks that arrive right after a handled click. This means a
    // double tap cannot open two dialogs or push two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneNumTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_btn, "method 'onFeedbackBtnClicked'");
    viewFeedbackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_problem_btn, "method 'onBillProblemBtnClicked'");
    viewBillProblemBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBillProblemBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewPhoneNumTv.setOnClickListener(null);
    viewPhoneNumTv = null;
    viewFeedbackBtn.setOnClickListener(null);
    viewFeedbackBtn = null;
    viewBillProblemBtn.setOnClickListener(null);
    viewBillProblemBtn = null;
  }
}
