/*
 * Connects RechargeFragment's annotated view fields to views in its layout and routes clicks on
 * the bargain-detail view to onBargainDetailTvClicked. The constructor looks up each view by id
 * and fails if a view is missing or of the wrong type. unbind nulls those fields and detaches the
 * click listener. It works once; a second call throws IllegalStateException.
 */
package com.hikvision.park.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View bargainDetailView;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mRechargePackageRv = Utils.findRequiredViewAsType(source, R.id.recharge_package_rv, "field 'mRechargePackageRv'", RecyclerView.class);
    target.mRechargeExplainTv = Utils.findRequiredViewAsType(source, R.id.recharge_explain_tv, "field 'mRechargeExplainTv'", TextView.class);
    target.mBalanceUseLimitTip = Utils.findRequiredViewAsType(source, R.id.balance_use_limit_tip, "field 'mBalanceUseLimitTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bargain_detail_tv, "method 'onBargainDetailTvClicked'");
    bargainDetailView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap opens the detail
    // list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBargainDetailTvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalanceTv = null;
    target.mRechargePackageRv = null;
    target.mRechargeExplainTv = null;
    target.mBalanceUseLimitTip = null;

    bargainDetailView.setOnClickListener(null);
    bargainDetailView = null;
  }
}
