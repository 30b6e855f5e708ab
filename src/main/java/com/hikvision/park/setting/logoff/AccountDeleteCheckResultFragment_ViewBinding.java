/*
 * Connects the check result fragment's result list and confirm button to the inflated layout,
 * sends button clicks to the fragment's onViewClicked, and undoes every binding in unbind. The
 * constructor must run after the layout is inflated, and unbind must run only once.
 */
package com.hikvision.park.setting.logoff;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class AccountDeleteCheckResultFragment_ViewBinding implements Unbinder {

    private AccountDeleteCheckResultFragment target;

    /**
     * Kept so unbind can still detach the click listener after the fragment's own button field has
     * been nulled.
     */
    private View viewConfirmAccountDeleteBtn;

    @UiThread
    public AccountDeleteCheckResultFragment_ViewBinding(final AccountDeleteCheckResultFragment target,
                                                        View source) {
        this.target = target;

        // Throws if the id is absent from the layout, naming the field in the message.
        target.mCheckResultRv = Utils.findRequiredViewAsType(source, R.id.check_result_rv,
                "field 'mCheckResultRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.confirm_account_delete_btn, "field 'mConfirmAccountDeleteBtn' " +
                "and method 'onViewClicked'");
        target.mConfirmAccountDeleteBtn = Utils.castView(view, R.id.confirm_account_delete_btn,
                "field 'mConfirmAccountDeleteBtn'", Button.class);
        viewConfirmAccountDeleteBtn = view;
        // Butter Knife's debouncing listener drops a click that comes in while another is still
        // being handled, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDeleteCheckResultFragment target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckResultRv = null;
        target.mConfirmAccountDeleteBtn = null;

        viewConfirmAccountDeleteBtn.setOnClickListener(null);
        viewConfirmAccountDeleteBtn = null;
    }
}
