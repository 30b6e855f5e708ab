/*
 * Connects the views of the interface-type page to UIConfigActivity. The constructor looks up each
 * view by id in source, casts it, stores it in the activity's field and forwards the five checkbox
 * changes and the finish click to the matching activity methods. Each view that gets a listener is
 * also kept here, so unbind can detach the listeners after clearing the activity's fields. unbind
 * may run only once per binding.
 */
package com.hikvision.park.setting.debug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

/**
 * Note: This class was automatically generated, don't change if possible.
 */
public class UIConfigActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value marks this binding as already
     * released.
     */
    private UIConfigActivity target;

    /**
     * Kept only so that unbind can remove the listeners. The finish button has no field in the
     * activity and is reachable only through finishConfigBtnView.
     */
    private View bagChkView;
    private View couponChkView;
    private View invoiceChkView;
    private View chargingChkView;
    private View autoDeductionChkView;
    private View finishConfigBtnView;

    @UiThread
    public UIConfigActivity_ViewBinding(UIConfigActivity target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing from the layout or has the wrong type.
        // The description string names the field in that error.
        target.mTypeRadioGroup = Utils.findRequiredViewAsType(
                source, R.id.type_radio_group, "field 'mTypeRadioGroup'",
                RadioGroup.class);
        target.mCustomListLayout = Utils.findRequiredViewAsType(
                source, R.id.custom_list_layout, "field 'mCustomListLayout'",
                LinearLayout.class);
        // One local is reused for each view that needs both a field assignment and a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.bag_chk,
                "field 'mBagChk' and method 'onBagChkClicked'");
        // castView checks the found view against CheckBox before it is assigned, using the same
        // description for its error.
        target.mBagChk = Utils.castView(view, R.id.bag_chk, "field 'mBagChk'", CheckBox.class);
        // The view is stored before the listener is attached so that unbind can later find the
        // exact view.
        bagChkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean checked) {
                        // Forwards the new state. It fires for user taps and also for setChecked
                        // calls from the activity.
                        target.onBagChkClicked(checked);
                    }
                });
        // The coupon, invoice, charging and auto-deduction boxes below repeat the bag box pattern:
        // find, cast, store, then forward the checked state.
        view = Utils.findRequiredView(source, R.id.coupon_chk,
                "field 'mCouponChk' and method 'onCouponChkClicked'");
        target.mCouponChk = Utils.castView(view, R.id.coupon_chk, "field 'mCouponChk'",
                CheckBox.class);
        couponChkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean checked) {
                        target.onCouponChkClicked(checked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.invoice_chk,
                "field 'mInvoiceChk' and method 'onInvoiceChkClicked'");
        target.mInvoiceChk = Utils.castView(view, R.id.invoice_chk, "field 'mInvoiceChk'",
                CheckBox.class);
        invoiceChkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean checked) {
                        target.onInvoiceChkClicked(checked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.charging_chk,
                "field 'mChargingChk' and method 'onChargingChkClicked'");
        target.mChargingChk = Utils.castView(view, R.id.charging_chk, "field 'mChargingChk'",
                CheckBox.class);
        chargingChkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean checked) {
                        target.onChargingChkClicked(checked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.auto_deduction_chk,
                "field 'mAutoDeductionChk' and method 'onAutoDeductionChkClicked'");
        target.mAutoDeductionChk = Utils.castView(view, R.id.auto_deduction_chk,
                "field 'mAutoDeductionChk'", CheckBox.class);
        autoDeductionChkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean checked) {
                        target.onAutoDeductionChkClicked(checked);
                    }
                });
        // The finish button only triggers a method, so it is found without a cast or field
        // assignment.
        view = Utils.findRequiredView(source, R.id.finish_config_btn,
                "method 'onFinishConfigBtnClicked'");
        finishConfigBtnView = view;
        // The debouncing listener drops clicks that follow too quickly after one another, so a
        // double tap does not run save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFinishConfigBtnClicked();
            }
        });
    }

    /**
     * Reverses the constructor. The activity's fields go back to null and every stored view loses
     * its listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        UIConfigActivity target = this.target;
        // A second call throws instead of failing later on the already cleared view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its references to the released views.
        target.mTypeRadioGroup = null;
        target.mCustomListLayout = null;
        target.mBagChk = null;
        target.mCouponChk = null;
        target.mInvoiceChk = null;
        target.mChargingChk = null;
        target.mAutoDeductionChk = null;

        ((CompoundButton) bagChkView).setOnCheckedChangeListener(null);
        bagChkView = null;
        ((CompoundButton) couponChkView).setOnCheckedChangeListener(null);
        couponChkView = null;
        ((CompoundButton) invoiceChkView).setOnCheckedChangeListener(null);
        invoiceChkView = null;
        ((CompoundButton) chargingChkView).setOnCheckedChangeListener(null);
        chargingChkView = null;
        ((CompoundButton) autoDeductionChkView).setOnCheckedChangeListener(null);
        autoDeductionChkView = null;
        // Passing null detaches the click listener that the constructor installed on the button.
        finishConfigBtnView.setOnClickListener(null);
        finishConfigBtnView = null;
    }
}
