/*
 * Keeps the header's single TextView showing the title held in a BargainDetail. setBargain and
 * changes to the title's ObservableField set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads bargain.headerTitle,
 * re-registers it as local field 0 and writes its text. A null bargain or title, or a null value
 * inside it, leaves the text null.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.recharge.detail.BargainDetail;

public class BargainListHeaderBindingImpl extends BargainListHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public BargainListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BargainListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with just 0x4, so the first executeBindings
        // sets the title.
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
            // True while any bit is left, that is, until executeBindings has taken them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 matches the id setBargain passes to notifyPropertyChanged; other ids are refused
        // with false.
        if (2 == variableId) {
            setBargain((BargainDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBargain(@Nullable BargainDetail Bargain) {
        this.bargain = Bargain;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBargainTitleChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onBargainTitleChanged(ObservableField<java.lang.String> Bargain, int fieldId) {
        // Only fieldId 0 sets the title bit; other ids are reported as no change.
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
        // Copying and zeroing in one locked step means a change arriving during the bind sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BargainDetail bargain = this.bargain;
        java.lang.String bargainTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> bargainTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (bargain != null) {
                    // read bargain.headerTitle
                    bargainTitle = bargain.headerTitle;
                }
                // Also run with null, so moving to a bargain with no title drops the listener on
                // the old field.
                updateRegistration(0, bargainTitle);


                if (bargainTitle != null) {
                    // read bargain.headerTitle.get()
                    bargainTitleGet = bargainTitle.get();
                }
        }
        // 0x7 covers the title field bit 0x1, the bargain bit 0x2 and the invalidateAll bit 0x4.
        // setBargain alone gives 0x2, and 0x2 & 0x7 is nonzero, so the text is set again.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, bargainTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bargain.headerTitle
        flag 1 (0x2L): bargain
        flag 2 (0x4L): null
    flag mapping end*/
}
