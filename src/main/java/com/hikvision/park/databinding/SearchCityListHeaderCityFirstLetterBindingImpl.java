/*
 * Shows a CityItem's first letter, upper-cased, in the header's single TextView. setCity and
 * changes to the letter's ObservableField set dirty bits and request a rebind. executeBindings
 * takes and clears them under the lock, reads city.firstLetter, re-registers it as local field 0
 * and writes the upper-cased text. A null city, field or value leaves the text null.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityItem;

public class SearchCityListHeaderCityFirstLetterBindingImpl extends SearchCityListHeaderCityFirstLetterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchCityListHeaderCityFirstLetterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchCityListHeaderCityFirstLetterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.letterView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x4, so the first executeBindings writes
        // the letter.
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
        // Id 1 here is the same id setCity passes to notifyPropertyChanged; other ids return
        // false.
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
                return onCityLetterChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onCityLetterChanged(ObservableField<java.lang.String> City, int fieldId) {
        // Only fieldId 0 sets the letter bit 0x1; other ids report no change.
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
        CityItem city = mCity;
        java.lang.String cityLetterGetToUpperCase = null;
        androidx.databinding.ObservableField<java.lang.String> cityLetter = null;
        java.lang.String cityLetterGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (city != null) {
                    // read city.firstLetter
                    cityLetter = city.firstLetter;
                }
                // Run even with null, so a city without a letter field drops the listener on the
                // previous one.
                updateRegistration(0, cityLetter);


                if (cityLetter != null) {
                    // read city.letter.get()
                    cityLetterGet = cityLetter.get();
                }


                // The null check keeps a missing value from throwing; toUpperCase uses the default
                // locale, so "b" becomes "B".
                if (cityLetterGet != null) {
                    // read city.letter.get().toUpperCase()
                    cityLetterGetToUpperCase = cityLetterGet.toUpperCase();
                }
        }
        // 0x7 covers the letter bit 0x1, the city bit 0x2 and the invalidateAll bit 0x4; a letter
        // change alone gives 0x1, which is enough to rewrite the text.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.letterView, cityLetterGetToUpperCase);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): city.letter
        flag 1 (0x2L): city
        flag 2 (0x4L): null
    flag mapping end*/
}
