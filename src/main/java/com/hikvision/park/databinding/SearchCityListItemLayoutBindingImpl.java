/*
 * Shows a CityItem's name in the row's single TextView. setCity and changes to the name's
 * ObservableField set dirty bits and request a rebind. executeBindings takes and clears them under
 * the lock, reads city.cityName, re-registers it as local field 0 and writes its text. The text
 * stays null when the city, field or value is null.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityItem;

public class SearchCityListItemLayoutBindingImpl extends SearchCityListItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchCityListItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchCityListItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.nameView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x4, so the first executeBindings writes
        // the name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setCity passes to notifyPropertyChanged; other ids return false.
        if (1 == variableId) {
            setCity((CityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCity(@Nullable CityItem City) {
        this.mCity = City;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCityNameChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onCityNameChanged(ObservableField<java.lang.String> City, int fieldId) {
        // Only fieldId 0 sets the name bit 0x1; other ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared together under the lock, so bits set during the bind are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hikvision.park.search.CityItem city = mCity;
        java.lang.String cityNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> cityName = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (city != null) {
                    // read city.cityName
                    cityName = city.cityName;
                }
                // Run even with null, so switching to a city without a name field drops the
                // listener on the previous one.
                updateRegistration(0, cityName);


                if (cityName != null) {
                    // read city.name.get()
                    cityNameGet = cityName.get();
                }
        }
        // 0x7 covers the name bit 0x1, the city bit 0x2 and the invalidateAll bit 0x4; setCity
        // alone gives 0x2, which rewrites the text.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, cityNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): city.name
        flag 1 (0x2L): city
        flag 2 (0x4L): null
    flag mapping end*/
}
