/*
 * Base of the city list letter header binding: holds the letter TextView and the bindable CityItem
 * that the implementing class stores and binds.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityItem;

public abstract class SearchCityListHeaderCityFirstLetterBinding extends ViewDataBinding {
    @NonNull
    public final TextView letterView;
    /**
     * Written by setCity, which also flags a rebind.
     */
    @Bindable
    protected CityItem mCity;
    protected SearchCityListHeaderCityFirstLetterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView letterView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.letterView = letterView;
    }
}
