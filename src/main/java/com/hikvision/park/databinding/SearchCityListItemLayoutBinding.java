/*
 * Base of the city list row binding: holds the name TextView and the bindable CityItem that the
 * implementing class stores and binds.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityItem;

public abstract class SearchCityListItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    /**
     * Written by setCity, which also flags a rebind.
     */
    @Bindable
    protected CityItem mCity;
    protected SearchCityListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }
}
