/*
 * Connects a RechargeOrderCheckFragment to its inflated layout. The constructor looks up each
 * required view by id, writes it into the fragment's fields and routes confirm button clicks to
 * onConfirmBtnClicked. unbind undoes all of this.
 */
package com.hikvision.park.recharge.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class RechargeOrderCheckFragment_ViewBinding implements Unbinder {
  private RechargeOrderCheckFragment target;

  private View confirmBtnView;

  @UiThread
  public RechargeOrderCheckFragment_ViewBinding(final RechargeOrderCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field, so a missing or wrongly typed view can be reported
    // against that field.
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'mStateImg'", ImageView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mRechargeAmountTv = Utils.findRequiredViewAsType(source, R.id.recharge_amount_tv, "field 'mRechargeAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onConfirmBtnClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    // The button view is kept so that unbind can remove its listener later.
    confirmBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so onConfirmBtnClicked is not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOrderCheckFragment target = this.target;
    // A second unbind call throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateImg = null;
    target.mStateTv = null;
    target.mRechargeAmountTv = null;
    target.mConfirmBtn = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
