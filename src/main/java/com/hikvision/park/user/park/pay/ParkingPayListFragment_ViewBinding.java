/*
 * Connects the fragment's bound fields and click methods to views inside the inflated root. The
 * constructor, which ButterKnife.bind runs, finds each id (throwing with the named field when one
 * is missing), casts it to the field type and attaches debounced click listeners for the three
 * clickable views. unbind reverses this by nulling the fragment's fields and removing those
 * listeners.
 */
package com.hikvision.park.user.park.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.cloudpark.R;

public class ParkingPayListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null here to detect a second unbind.
   */
  private ParkingPayListFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewBatchPayBtn;

  private View viewAllChkTv;

  private View viewCheckAllLayout;

  @UiThread
  public ParkingPayListFragment_ViewBinding(final ParkingPayListFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mParkingBillListRv = Utils.findRequiredViewAsType(source, R.id.bill_list_rv, "field 'mParkingBillListRv'", RecyclerView.class);
    target.mArrearsListRv = Utils.findRequiredViewAsType(source, R.id.arrears_list_rv, "field 'mArrearsListRv'", RecyclerView.class);
    target.mBillCountTv = Utils.findRequiredViewAsType(source, R.id.bill_count_tv, "field 'mBillCountTv'", TextView.class);
    target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'", TextView.class);
    target.mBottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'mBottomPayLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler; castView checks the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.batch_pay_btn, "field 'mBatchPayBtn' and method 'onBatchPayBtnClicked'");
    target.mBatchPayBtn = Utils.castView(view, R.id.batch_pay_btn, "field 'mBatchPayBtn'", Button.class);
    viewBatchPayBtn = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its re-enable post has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBatchPayBtnClicked();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mArrearsLayout = Utils.findRequiredViewAsType(source, R.id.arrears_layout, "field 'mArrearsLayout'", LinearLayout.class);
    target.mAllChk = Utils.findRequiredViewAsType(source, R.id.all_chk, "field 'mAllChk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.all_chk_tv, "field 'mAllChkTv' and method 'onAllChkTvClicked'");
    target.mAllChkTv = Utils.castView(view, R.id.all_chk_tv, "field 'mAllChkTv'", TextView.class);
    viewAllChkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAllChkTvClicked();
      }
    });
    // This view has no field, only a click handler, so it is kept just in viewCheckAllLayout.
    view = Utils.findRequiredView(source, R.id.check_all_layout, "method 'onCheckAllLayoutClick'");
    viewCheckAllLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCheckAllLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first; a second call finds null and throws
    // IllegalStateException.
    ParkingPayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mParkingBillListRv = null;
    target.mArrearsListRv = null;
    target.mBillCountTv = null;
    target.mPayAmountTv = null;
    target.mBottomPayLayout = null;
    target.mBatchPayBtn = null;
    target.mTabLayout = null;
    target.mArrearsLayout = null;
    target.mAllChk = null;
    target.mAllChkTv = null;

    // Listeners are removed as well as references, so the views no longer call back into the
    // fragment.
    viewBatchPayBtn.setOnClickListener(null);
    viewBatchPayBtn = null;
    viewAllChkTv.setOnClickListener(null);
    viewAllChkTv = null;
    viewCheckAllLayout.setOnClickListener(null);
    viewCheckAllLayout = null;
  }
}
