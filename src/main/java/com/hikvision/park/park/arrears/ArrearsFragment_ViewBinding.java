/*
 * Connects the arrears fragment's annotated fields to views in its inflated layout and clears them
 * again on unbind.
 */
package com.hikvision.park.park.arrears;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.widget.PlateNumTextView;

public class ArrearsFragment_ViewBinding implements Unbinder {
    private ArrearsFragment target;

    @UiThread
    public ArrearsFragment_ViewBinding(ArrearsFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another type, so the layout and the fields must stay in step.
        target.mArrearsRl = Utils.findRequiredViewAsType(source, R.id.arrears_rl, "field 'mArrearsRl'", RecyclerView
                .class);
        target.mEmptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'mEmptyTipTv'", TextView
                .class);
        target.mEmptyTipLayout = Utils.findRequiredViewAsType(source, R.id.empty_tip_layout, "field 'mEmptyTipLayout'",
                FrameLayout.class);
        target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", PlateNumTextView
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArrearsFragment target = this.target;
        // Clearing target first means any repeat unbind throws before it touches the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArrearsRl = null;
        target.mEmptyTipTv = null;
        target.mEmptyTipLayout = null;
        target.mPlateNoTv = null;
    }
}
