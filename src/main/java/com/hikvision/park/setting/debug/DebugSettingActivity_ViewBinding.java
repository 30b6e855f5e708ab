/*
 * Binds DebugSettingActivity's fields to views by id and wires click listeners to its handlers,
 * then undoes both in unbind. The three preset option views are assigned to activity fields and
 * also kept in private fields here. The close button has no activity field and is kept only here,
 * so unbind can detach each listener this class attached. Every listener is a debouncing listener
 * that forwards to onMspUrlClicked or onDebugModeCloseBtnClicked.
 */
package com.hikvision.park.setting.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

/**
 * @see DebugSettingActivity
 */
public class DebugSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null on unbind, so a second unbind throws.
     */
    private DebugSettingActivity target;
    /**
     * Views kept only so that unbind can remove the listeners set on them.
     */
    private View devTestMspView;
    private View integrationTestMspView;
    private View sysTestMspView;
    private View closeDebugModeBtnView;

    @UiThread
    public DebugSettingActivity_ViewBinding(final DebugSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description if the id is missing or the view
        // has the wrong type.
        target.mMspUrlEdit = Utils.findRequiredViewAsType(source,
                R.id.msp_url_et, "field 'mMspUrlEdit'", EditText.class);
        target.mDealerIdEt = Utils.findRequiredViewAsType(source,
                R.id.dealer_id_et, "field 'mDealerIdEt'", EditText.class);
        target.mCityNameEt = Utils.findRequiredViewAsType(source,
                R.id.city_name_et, "field 'mCityNameEt'", EditText.class);
        // Found as a plain view first, so the same instance can be cast into the field and also
        // get a listener. The description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.sys_test_msp_tv,
                "field 'mSysTestMspTv' and method 'onMspUrlClicked'");
        target.mSysTestMspTv = Utils.castView(view,
                R.id.sys_test_msp_tv, "field 'mSysTestMspTv'", TextView.class);
        sysTestMspView = view;
        // Passes the clicked view itself, so onMspUrlClicked reads this option's own tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMspUrlClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.integration_test_msp_tv,
                "field 'mIntegrationTestMspTv' and method 'onMspUrlClicked'");
        target.mIntegrationTestMspTv = Utils.castView(view,
                R.id.integration_test_msp_tv, "field 'mIntegrationTestMspTv'", TextView.class);
        integrationTestMspView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMspUrlClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dev_test_msp_tv,
                "field 'mDevTestMspTv' and method 'onMspUrlClicked'");
        target.mDevTestMspTv = Utils.castView(view,
                R.id.dev_test_msp_tv, "field 'mDevTestMspTv'", TextView.class);
        devTestMspView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMspUrlClicked(clickedView);
            }
        });
        // The informational text views are bound without listeners.
        target.mJiguangKeyTv = Utils.findRequiredViewAsType(source,
                R.id.jiguang_key_tv, "field 'mJiguangKeyTv'", TextView.class);
        target.mWxAppidTv = Utils.findRequiredViewAsType(source,
                R.id.wx_appid_tv, "field 'mWxAppidTv'", TextView.class);
        target.mPackageNameTv = Utils.findRequiredViewAsType(source,
                R.id.package_name_tv, "field 'mPackageNameTv'", TextView.class);
        // The close button gets a listener but no activity field, so this class keeps its only
        // reference.
        view = Utils.findRequiredView(source, R.id.close_debug_mode_btn,
                "method 'onDebugModeCloseBtnClicked'");
        closeDebugModeBtnView = view;
        // The debouncing wrapper calls doClick instead of onClick, ignoring a repeat click that
        // arrives before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDebugModeCloseBtnClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first. Then each listener view has its listener
        // removed before its reference is dropped, so no handler keeps pointing at the activity.
        target.mMspUrlEdit = null;
        target.mDealerIdEt = null;
        target.mCityNameEt = null;
        target.mSysTestMspTv = null;
        target.mIntegrationTestMspTv = null;
        target.mDevTestMspTv = null;
        target.mJiguangKeyTv = null;
        target.mWxAppidTv = null;
        target.mPackageNameTv = null;

        sysTestMspView.setOnClickListener(null);
        sysTestMspView = null;
        integrationTestMspView.setOnClickListener(null);
        integrationTestMspView = null;
        devTestMspView.setOnClickListener(null);
        devTestMspView = null;
        closeDebugModeBtnView.setOnClickListener(null);
        closeDebugModeBtnView = null;
    }
}
