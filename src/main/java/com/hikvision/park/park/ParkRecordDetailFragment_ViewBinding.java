/*
 * Looks up every view the detail fragment needs in an inflated layout and stores each one in the
 * fragment's fields, failing at once when a required id is missing or has the wrong type. The
 * coupon name and actual-paid total text views also get click listeners that forward to the
 * fragment's onViewClicked, and their View references are kept here so unbind can detach those
 * listeners. unbind must run once after construction: it nulls every field the constructor set,
 * then removes both listeners, and a second call throws.
 */
package com.hikvision.park.park;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

/**
 * Implements Unbinder so all of the fragment's view references can be released through a single
 * unbind call.
 */
public class ParkRecordDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind sets it to null and uses that null to detect
   * a repeated call.
   */
  private ParkRecordDetailFragment target;

  /**
   * Kept so unbind can remove the coupon name click listener after the fragment's own field has
   * been nulled.
   */
  private View couponNameView;

  private View actualPaidTotalView;

  /**
   * Runs on the UI thread. Each Utils lookup throws, with the quoted description, when the id is
   * absent from source, and the AsType variants also check the class, so a layout change that
   * drops or retypes an id fails here instead of later as a null field.
   */
  @UiThread
  public ParkRecordDetailFragment_ViewBinding(final ParkRecordDetailFragment target,
      View source) {
    this.target = target;

    // Temporary reused for the two views that need both a field and a click listener.
    View view;
    target.mChooseMethodPayLayout = Utils.findRequiredViewAsType(source, R.id.choose_method_pay_layout, "field 'mChooseMethodPayLayout'", FrameLayout.class);
    target.mRecordStateBgView = Utils.findRequiredView(source, R.id.record_state_bg_view, "field 'mRecordStateBgView'");
    target.mRecordStateTitleTv = Utils.findRequiredViewAsType(source, R.id.record_state_title_tv, "field 'mRecordStateTitleTv'", TextView.class);
    target.mRecordStateContentTv = Utils.findRequiredViewAsType(source, R.id.record_state_content_tv, "field 'mRecordStateContentTv'", TextView.class);
    target.mRecordStateLayout = Utils.findRequiredViewAsType(source, R.id.record_state_layout, "field 'mRecordStateLayout'", LinearLayout.class);
    target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    target.mBerthNoTv = Utils.findRequiredViewAsType(source, R.id.berth_no_tv, "field 'mBerthNoTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mParkInTimeTv = Utils.findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'", TextView.class);
    target.mTotalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'mTotalFeeTv'", TextView.class);
    // The description names both the field and the method, so an error for a missing view points
    // to both bindings.
    view = Utils.findRequiredView(source, R.id.coupon_name_tv, "field 'mCouponNameTv' and method 'onViewClicked'");
    target.mCouponNameTv = Utils.castView(view, R.id.coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
    couponNameView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // re-enabled it after the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so onViewClicked can branch on its id, since both listeners
        // share this one method.
        target.onViewClicked(clicked);
      }
    });
    target.mCouponDiscountTv = Utils.findRequiredViewAsType(source, R.id.coupon_discount_tv, "field 'mCouponDiscountTv'", TextView.class);
    target.mPreChargeTv = Utils.findRequiredViewAsType(source, R.id.pre_charge_tv, "field 'mPreChargeTv'", TextView.class);
    target.mDeductLayout = Utils.findRequiredViewAsType(source, R.id.deduct_layout, "field 'mDeductLayout'", LinearLayout.class);
    target.mDeductAndPreChargeLayout = Utils.findRequiredViewAsType(source, R.id.deduct_and_pre_charge_layout, "field 'mDeductAndPreChargeLayout'", LinearLayout.class);
    target.mBerthNoLayout = Utils.findRequiredViewAsType(source, R.id.berth_no_layout, "field 'mBerthNoLayout'", FrameLayout.class);
    target.mPreChargeLayout = Utils.findRequiredViewAsType(source, R.id.pre_charge_layout, "field 'mPreChargeLayout'", FrameLayout.class);
    target.mCouponNameLayout = Utils.findRequiredViewAsType(source, R.id.coupon_name_layout, "field 'mCouponNameLayout'", FrameLayout.class);
    target.mCouponDiscountLayout = Utils.findRequiredViewAsType(source, R.id.coupon_discount_layout, "field 'mCouponDiscountLayout'", FrameLayout.class);
    // Same pattern as the coupon name view: one lookup serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv' and method 'onViewClicked'");
    target.mActualPaidTotalTv = Utils.castView(view, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv'", TextView.class);
    actualPaidTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mActualPaidTotalLayout = Utils.findRequiredViewAsType(source, R.id.actual_paid_total_layout, "field 'mActualPaidTotalLayout'", FrameLayout.class);
    // Bound as ViewStub, so the field holds the stub placeholder until something inflates it.
    target.mRefreshBillLayoutVS = Utils.findRequiredViewAsType(source, R.id.refresh_bill_layout, "field 'mRefreshBillLayoutVS'", ViewStub.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    // Bound as a plain View with no type check.
    target.mSwipeRefreshLayout = Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", FrameLayout.class);
    target.mArrearsLayoutVs = Utils.findRequiredViewAsType(source, R.id.arrears_layout, "field 'mArrearsLayoutVs'", ViewStub.class);
    target.mPayArrearsHintTv = Utils.findRequiredViewAsType(source, R.id.pay_arrears_hint_tv, "field 'mPayArrearsHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clears below still reach the
    // fragment while a repeat call sees null and throws.
    ParkRecordDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseMethodPayLayout = null;
    target.mRecordStateBgView = null;
    target.mRecordStateTitleTv = null;
    target.mRecordStateContentTv = null;
    target.mRecordStateLayout = null;
    target.mPlateNoTv = null;
    target.mParkNameTv = null;
    target.mBerthNoTv = null;
    target.mStartTimeTv = null;
    target.mParkInTimeTv = null;
    target.mTotalFeeTv = null;
    target.mCouponNameTv = null;
    target.mCouponDiscountTv = null;
    target.mPreChargeTv = null;
    target.mDeductLayout = null;
    target.mDeductAndPreChargeLayout = null;
    target.mBerthNoLayout = null;
    target.mPreChargeLayout = null;
    target.mCouponNameLayout = null;
    target.mCouponDiscountLayout = null;
    target.mActualPaidTotalTv = null;
    target.mActualPaidTotalLayout = null;
    target.mRefreshBillLayoutVS = null;
    target.mMainLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mPayLayout = null;
    target.mArrearsLayoutVs = null;
    target.mPayArrearsHintTv = null;

    // Listeners are removed after the fragment fields are cleared; these View references are
    // separate from those fields and are still set here.
    couponNameView.setOnClickListener(null);
    couponNameView = null;
    actualPaidTotalView.setOnClickListener(null);
    actualPaidTotalView = null;
  }
}
