/*
 * Binds FeeAndPayBtnFragment's two views from the inflated layout and routes pay button clicks to
 * the fragment's onClick through ButterKnife's debouncing listener; unbind later drops all of
 * these references.
 */
package com.hikvision.park.common.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class FeeAndPayBtnFragment_ViewBinding implements Unbinder {
  private FeeAndPayBtnFragment target;

  private View payBtnView;

  @UiThread
  public FeeAndPayBtnFragment_ViewBinding(final FeeAndPayBtnFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail at once if an id is missing or the view has another type, so a
    // layout mismatch shows up on inflation.
    target.mShouldPayTv = Utils.findRequiredViewAsType(source, R.id.should_pay_tv, "field 'mShouldPayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeAndPayBtnFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShouldPayTv = null;
    target.mPayBtn = null;

    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
