package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.recharge.detail.BargainDetail;

/**
 * A row of the balance records: its bound controls are the four text views, in the order the
 * implementation hands them over; bargain is the bindable variable.
 */
public abstract class BargainListItemLayoutBinding extends ViewDataBinding {
    /**
     * All four views are final and set once from the constructor arguments in the same order.
     * Swapping two arguments swaps what the fields point to.
     */
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @Bindable
    protected BargainDetail bargain;
    /**
     * _localFieldCount is the number of observable fields the implementation watches.
     */
    protected BargainListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView priceView
        , TextView statusView
        , TextView subtitleView
        , TextView titleView
        ) {
        // The base class sizes its table of field observers from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.priceView = priceView;
        this.statusView = statusView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
