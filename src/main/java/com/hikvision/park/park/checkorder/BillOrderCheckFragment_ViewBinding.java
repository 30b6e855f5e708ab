/*
 * Binds the payment check fragment's view fields and routes clicks on its three buttons to
 * onViewClicked. unbind reverses both, leaving the fragment's view fields null.
 */
package com.hikvision.park.park.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;

public class BillOrderCheckFragment_ViewBinding implements Unbinder {
    private BillOrderCheckFragment target;

    /**
     * The clickable views are kept here, apart from the fragment fields, so unbind can still
     * detach their listeners after it nulls the fragment's references.
     */
    private View singleBtnView;
    private View finishBtnView;
    private View variableBtnView;

    @UiThread
    public BillOrderCheckFragment_ViewBinding(final BillOrderCheckFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw with the quoted field description if an id is missing or the view
        // has the wrong type.
        target.mStateDv = Utils.findRequiredViewAsType(source, R.id.state_dv, "field 'mStateDv'", SimpleDraweeView
                .class);
        target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
        target.mPayResultHintTv = Utils.findRequiredViewAsType(source, R.id.pay_result_hint_tv, "field " +
                "'mPayResultHintTv'", TextView.class);
        target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
        target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView
                .class);
        // For clickable views the raw view is found first and then cast into the field, so the
        // listener sits on the same object that unbind later clears.
        view = Utils.findRequiredView(source, R.id.single_btn, "field 'mSingleBtn' and method 'onViewClicked'");
        target.mSingleBtn = Utils.castView(view, R.id.single_btn, "field 'mSingleBtn'", Button.class);
        singleBtnView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
        // posted reset, so a double tap cannot run onViewClicked twice and finish the host twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDoubleBtnLayout = Utils.findRequiredViewAsType(source, R.id.double_btn_layout, "field " +
                "'mDoubleBtnLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn' and method 'onViewClicked'");
        target.mFinishBtn = Utils.castView(view, R.id.finish_btn, "field 'mFinishBtn'", Button.class);
        finishBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.variable_btn, "field 'mVariableBtn' and method 'onViewClicked'");
        target.mVariableBtn = Utils.castView(view, R.id.variable_btn, "field 'mVariableBtn'", Button.class);
        variableBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mParkingInfoLayout = Utils.findRequiredViewAsType(source, R.id.parking_info_layout, "field " +
                "'mParkingInfoLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillOrderCheckFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateDv = null;
        target.mStateTv = null;
        target.mPayResultHintTv = null;
        target.mPlateNoTv = null;
        target.mParkNameTv = null;
        target.mSingleBtn = null;
        target.mDoubleBtnLayout = null;
        target.mFinishBtn = null;
        target.mVariableBtn = null;
        target.mParkingInfoLayout = null;

        // Removing the listeners releases the anonymous listener classes, each of which holds the
        // fragment through the captured target parameter.
        singleBtnView.setOnClickListener(null);
        singleBtnView = null;
        finishBtnView.setOnClickListener(null);
        finishBtnView = null;
        variableBtnView.setOnClickListener(null);
        variableBtnView = null;
    }
}
