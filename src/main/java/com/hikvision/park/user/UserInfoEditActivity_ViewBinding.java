/*
 * Binds UserInfoEditActivity's phone text field and routes clicks on its three rows to
 * onViewClicked through ButterKnife's debouncing listener. It keeps each row view so unbind can
 * detach it. The constructor runs on the UI thread once the layout exists, and each lookup throws
 * if a required view is missing. unbind clears the field and the listeners, and may succeed only
 * once.
 */
package com.hikvision.park.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  private View phoneLayoutView;

  private View authBindingLayoutView;

  private View passwordLayoutView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field description if phone_tv is missing or is not a TextView, instead of
    // leaving null for later code.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
    phoneLayoutView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap does not open the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_binding_layout, "method 'onViewClicked'");
    authBindingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_layout, "method 'onViewClicked'");
    passwordLayoutView = view;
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
    UserInfoEditActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;

    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    authBindingLayoutView.setOnClickListener(null);
    authBindingLayoutView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
  }
}
