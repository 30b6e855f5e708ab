/*
 * Binds the deletion check list fragment's views to its fields and sends clicks on the notice text
 * and the next button to the fragment's single onViewClicked handler. unbind clears the fields and
 * detaches both listeners, and it may run only once.
 */
package com.hikvision.park.setting.logoff;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

/**
 * Note: This class was automatically generated, don't change if possible.
 */
public class AccountDeleteCheckListFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which makes a second unbind throw.
     */
    private AccountDeleteCheckListFragment target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View accountDeleteNoticeView;
    private View nextBtnView;

    @UiThread
    public AccountDeleteCheckListFragment_ViewBinding(AccountDeleteCheckListFragment target,
                                                      View source) {
        this.target = target;

        // A required lookup fails when the id is missing from the inflated layout. The description
        // names the field in that error.
        target.mPreDeleteAccountTv = Utils.findRequiredViewAsType(
                source, R.id.pre_delete_account_tv, "field 'mPreDeleteAccountTv'",
                TextView.class);
        target.mAccountDeleteCheckListRv = Utils.findRequiredViewAsType(
                source, R.id.account_delete_check_list_rv, "field 'mAccountDeleteCheckListRv'",
                RecyclerView.class);
        target.mAccountDeleteNoticeDesc = Utils.findRequiredViewAsType(
                source, R.id.account_delete_notice_desc, "field 'mAccountDeleteNoticeDesc'",
                TextView.class);
        View view;
        // The notice text is both a field and a click source, so it is cast and stored before its
        // listener is attached.
        view = Utils.findRequiredView(source, R.id.account_delete_notice,
                "field 'mAccountDeleteNotice' and method 'onViewClicked'");
        target.mAccountDeleteNotice = Utils.castView(view, R.id.account_delete_notice,
                "field 'mAccountDeleteNotice'", TextView.class);
        accountDeleteNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passes the clicked view so that onViewClicked can switch on its id.
                target.onViewClicked(view);
            }
        });
        // The next button goes to the same handler, which then reads the button's tag.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
        target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
        nextBtnView = view;
        // The debouncing listener drops clicks that follow too quickly after one another, so a
        // fast double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDeleteCheckListFragment target = this.target;
        // The binding is single use, and the check runs before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreDeleteAccountTv = null;
        target.mAccountDeleteCheckListRv = null;
        target.mAccountDeleteNoticeDesc = null;
        target.mAccountDeleteNotice = null;
        target.mNextBtn = null;

        // Detaching the listeners stops late clicks from reaching a fragment whose view is gone.
        accountDeleteNoticeView.setOnClickListener(null);
        accountDeleteNoticeView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
