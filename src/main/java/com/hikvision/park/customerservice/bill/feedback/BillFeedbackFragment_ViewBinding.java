/*
 * Wires BillFeedbackFragment to its layout: on construction it looks up each annotated view,
 * assigns the fields, and attaches listeners that call the fragment's click and text handlers.
 * unbind reverses this by nulling the fields and detaching every listener it added, and it can run
 * only once per instance.
 */
package com.hikvision.park.customerservice.bill.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.widget.PlateNumTextView;

public class BillFeedbackFragment_ViewBinding implements Unbinder {
    private BillFeedbackFragment target;

    /**
     * Views kept only so unbind can detach their listeners.
     */
    private View submitBtnView;

    private View chooseBillBtnView;

    private View contentEtView;

    @UiThread
    public BillFeedbackFragment_ViewBinding(final BillFeedbackFragment target, View source) {
        this.target = target;

        View view;
        target.mInputLenTv = Utils.findRequiredViewAsType(source, R.id.input_len_tv, "field 'mInputLenTv'", TextView.class);
        // The submit button is both a field and a click target, so one lookup serves both and
        // castView checks its type.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitBtnClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        submitBtnView = view;
        // DebouncingOnClickListener ignores a repeat click that lands before the main thread
        // re-enables it, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitBtnClicked();
            }
        });
        target.mParkInTimeTv = Utils.findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'", TextView.class);
        target.mPlateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'", PlateNumTextView.class);
        target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
        target.mParkTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.park_total_time_tv, "field 'mParkTotalTimeTv'", TextView.class);
        target.mFeeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'mFeeTv'", TextView.class);
        target.mParkStateTv = Utils.findRequiredViewAsType(source, R.id.park_state_tv, "field 'mParkStateTv'", TextView.class);
        // choose_bill_btn has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.choose_bill_btn, "method 'onChooseBillButtonClicked'");
        chooseBillBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseBillButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.content_et, "method 'onContentEtTextChanged'");
        contentEtView = view;
        // Only onTextChanged forwards the text; the before and after hooks do nothing.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onContentEtTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(textWatcher);
    }

    /**
     * Held so unbind can remove this exact watcher from the text field.
     */
    private TextWatcher textWatcher;

    @Override
    @CallSuper
    public void unbind() {
        BillFeedbackFragment target = this.target;
        // Calling unbind twice throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputLenTv = null;
        target.mSubmitBtn = null;
        target.mParkInTimeTv = null;
        target.mPlateNumTv = null;
        target.mParkNameTv = null;
        target.mParkTotalTimeTv = null;
        target.mFeeTv = null;
        target.mParkStateTv = null;

        // Listeners are detached so the views no longer reach the fragment after unbind.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        chooseBillBtnView.setOnClickListener(null);
        chooseBillBtnView = null;
        ((TextView) contentEtView).removeTextChangedListener(textWatcher);
        // The watcher is dropped only after removal, which needs the same instance.
        textWatcher = null;
        contentEtView = null;
    }
}
