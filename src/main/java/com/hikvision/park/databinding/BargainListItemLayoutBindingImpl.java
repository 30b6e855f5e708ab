/*
 * Binds one BargainDetail to a row of four TextViews for title, price, subtitle and status. Each
 * of the four ObservableFields has its own local field slot (0 to 3) and dirty bit (0x1 to 0x8),
 * while replacing the bargain sets 0x10 and invalidateAll sets 0x20. onFieldChange marks only the
 * bit of the field that fired. executeBindings takes the bits under the lock and refreshes and
 * re-registers only the fields whose mask they hit. The price goes through BargainDetail.setPrice
 * and the other three through setText.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.recharge.detail.BargainDetail;

public class BargainListItemLayoutBindingImpl extends BargainListItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BargainListItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the root LinearLayout at index 0 and the four TextViews at 1 to
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BargainListItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of watched observable fields, matching the four slots handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.priceView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every view mask below (0x31, 0x32, 0x34, 0x38), so after this
                // the next pass fills all four views.
                mDirtyFlags = 0x20L;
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
        // Id 2 is the same id setBargain passes to notifyPropertyChanged; other ids return false.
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
            // 0x10 is in all four view masks, so a new bargain rewrites every view and
            // re-registers every field listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 title, 1
        // price, 2 subtitle, 3 status.
        switch (localFieldId) {
            case 0 :
                return onBargainTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onBargainPriceChanged((ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onBargainSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onBargainStatusChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onBargainTitleChanged(ObservableField<java.lang.String> Bargain, int fieldId) {
        // Each handler reacts only to fieldId 0 and sets only its own bit, so one field changing
        // leaves the other three views alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBargainPriceChanged(ObservableField<java.lang.Integer> Bargain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBargainSubtitleChanged(ObservableField<java.lang.String> Bargain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onBargainStatusChanged(ObservableField<java.lang.String> Bargain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared together under the lock, so bits set during the bind survive for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BargainDetail bargain = this.bargain;
        java.lang.String bargainSubtitleGet = null;
        java.lang.String bargainTitleGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> bargainPrice = null;
        androidx.databinding.ObservableField<java.lang.String> bargainSubtitle = null;
        java.lang.String bargainStatusGet = null;
        java.lang.Integer bargainPriceGet = null;
        androidx.databinding.ObservableField<java.lang.String> bargainStatus = null;
        androidx.databinding.ObservableField<java.lang.String> bargainTitle = null;

        // 0x3f is the union of all six bits; the inner checks then narrow the work per field.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the title bit 0x1 plus bargain 0x10 plus invalidateAll 0x20; the other masks
            // swap in 0x2, 0x4 or 0x8.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (bargain != null) {
                        // read bargain.title
                        bargainTitle = bargain.title;
                    }
                    updateRegistration(0, bargainTitle);


                    if (bargainTitle != null) {
                        // read bargain.title.get()
                        bargainTitleGet = bargainTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (bargain != null) {
                        // read bargain.price
                        bargainPrice = bargain.price;
                    }
                    // Run even when the price field is null, which drops the listener left on the
                    // previous bargain's field.
                    updateRegistration(1, bargainPrice);


                    if (bargainPrice != null) {
                        // read bargain.price.get()
                        bargainPriceGet = bargainPrice.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (bargain != null) {
                        // read bargain.subtitle
                        bargainSubtitle = bargain.subtitle;
                    }
                    updateRegistration(2, bargainSubtitle);


                    if (bargainSubtitle != null) {
                        // read bargain.subtitle.get()
                        bargainSubtitleGet = bargainSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (bargain != null) {
                        // read bargain.status
                        bargainStatus = bargain.status;
                    }
                    updateRegistration(3, bargainStatus);


                    if (bargainStatus != null) {
                        // read bargain.status.get()
                        bargainStatusGet = bargainStatus.get();
                    }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, bargainTitleGet);
        }
        // Example: only the price field changed, so dirtyFlags is 0x2. 0x2 & 0x31 is 0, so the
        // title keeps its text, while 0x2 & 0x32 is nonzero and only the price is written.
        if ((dirtyFlags & 0x32L) != 0) {

            // bargainPriceGet stays null when the bargain or its price field is null, and setPrice
            // is still called with that null.
            com.hikvision.park.recharge.detail.BargainDetail.setPrice(this.priceView, bargainPriceGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, bargainSubtitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, bargainStatusGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bargain.title
        flag 1 (0x2L): bargain.price
        flag 2 (0x4L): bargain.subtitle
        flag 3 (0x8L): bargain.status
        flag 4 (0x10L): bargain
        flag 5 (0x20L): null
    flag mapping end*/
}
