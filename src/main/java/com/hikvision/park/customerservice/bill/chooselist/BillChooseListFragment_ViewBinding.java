/*
 * Binds the fragment's bill_list_rv view to mBillListRv on construction and clears it again on
 * unbind.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class BillChooseListFragment_ViewBinding implements Unbinder {
    private BillChooseListFragment target;

    @UiThread
    public BillChooseListFragment_ViewBinding(BillChooseListFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.mBillListRv = Utils.findRequiredViewAsType(source, R.id.bill_list_rv, "field 'mBillListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillChooseListFragment target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillListRv = null;
    }
}
