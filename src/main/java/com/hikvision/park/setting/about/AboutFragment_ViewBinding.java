/*
 * Connects AboutFragment's fields and click handlers to views found in the inflated layout, and
 * detaches them again on unbind. The constructor assigns the three view fields and hooks four
 * clickable views to the fragment's handlers, keeping each clickable view in a field so unbind can
 * remove its listener. unbind clears the target first and throws if it is called a second time.
 */
package com.hikvision.park.setting.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;

/**
 * Function: View binding for {@link AboutFragment}.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AboutFragment target;

  private View appLogoView;

  private View serviceTermView;

  private View privacyPolicyView;

  private View softwareLicenseNoticeView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView methods throw if the id is missing from the layout, using the quoted
    // description in the error message.
    target.mAppNameVersionTv = Utils.findRequiredViewAsType(source, R.id.app_name_version_tv, "field 'mAppNameVersionTv'", TextView.class);
    target.mCopyRightEnglishTv = Utils.findRequiredViewAsType(source, R.id.copy_right_english_tv, "field 'mCopyRightEnglishTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_logo_iv, "field 'mAppLogoIv' and method 'onAppLogoClicked'");
    target.mAppLogoIv = Utils.castView(view, R.id.app_logo_iv, "field 'mAppLogoIv'", SimpleDraweeView.class);
    appLogoView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one, so very quick logo taps
    // can count fewer times than they were pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppLogoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_term_btn, "method 'onViewClicked'");
    serviceTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three page buttons share onViewClicked, which picks its action from the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_btn, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.software_license_notice_btn, "method 'onViewClicked'");
    softwareLicenseNoticeView = view;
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
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppNameVersionTv = null;
    target.mCopyRightEnglishTv = null;
    target.mAppLogoIv = null;

    // Listeners are removed so the views no longer hold references to the fragment's handlers.
    appLogoView.setOnClickListener(null);
    appLogoView = null;
    serviceTermView.setOnClickListener(null);
    serviceTermView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    softwareLicenseNoticeView.setOnClickListener(null);
    softwareLicenseNoticeView = null;
  }
}
