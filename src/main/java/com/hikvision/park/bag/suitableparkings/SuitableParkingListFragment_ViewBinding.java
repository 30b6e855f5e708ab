/*
 * Binds and clears the fragment's RecyclerView field. The constructor looks the view up by id in
 * the inflated layout, and unbind sets the field back to null.
 */
package com.hikvision.park.bag.suitableparkings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class SuitableParkingListFragment_ViewBinding implements Unbinder {

    private SuitableParkingListFragment target;

    @UiThread
    public SuitableParkingListFragment_ViewBinding(SuitableParkingListFragment target,
                                                   View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView; the
        // string names the field in that error message.
        target.mSuitableParkingListRv = Utils.findRequiredViewAsType(source,
                R.id.suitable_parking_list_rv, "field 'mSuitableParkingListRv'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuitableParkingListFragment t = target;
        if (t == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mSuitableParkingListRv = null;
    }
}
