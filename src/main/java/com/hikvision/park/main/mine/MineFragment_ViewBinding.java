package com.hikvision.park.main.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View userInfoLayoutView;

  private View messageBtnView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mLoginRegisterTv = Utils.findRequiredViewAsType(source, R.id.login_register_tv, "field 'mLoginRegisterTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_layout, "field 'mUserInfoLayout' and method 'onViewClicked'");
    target.mUserInfoLayout = Utils.castView(view, R.id.user_info_layout, "field 'mUserInfoLayout'", LinearLayout.class);
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMessageHintView = Utils.findRequiredView(source, R.id.message_hint_view, "field 'mMessageHintView'");
    target.mServiceItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_item_recycler_view, "field 'mServiceItemRecyclerView'", RecyclerView.class);
    target.mMainBusinessRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_business_recycler_view, "field 'mMainBusinessRecyclerView'", RecyclerView.class);
    target.mVariousCountInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.various_count_info_recycler_view, "field 'mVariousCountInfoRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.message_btn, "method 'onViewClicked'");
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mLoginRegisterTv = null;
    target.mPhoneNumTv = null;
    target.mUserInfoLayout = null;
    target.mMessageHintView = null;
    target.mServiceItemRecyclerView = null;
    target.mMainBusinessRecyclerView = null;
    target.mVariousCountInfoRecyclerView = null;
    target.mSmartRefreshLayout = null;

    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
  }
}
