package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.recharge.detail.BargainDetail;

/**
 * The month header of the balance records: its only bound control is titleView; bargain is the
 * bindable variable.
 */
public abstract class BargainListHeaderBinding extends ViewDataBinding {
    /**
     * Set once from the constructor argument and never reassigned.
     */
    @NonNull
    public final TextView titleView;
    @Bindable
    protected BargainDetail bargain;
    /**
     * _localFieldCount is the number of observable fields the implementation watches.
     */
    protected BargainListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        ) {
        // The base class sizes its table of field observers from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
