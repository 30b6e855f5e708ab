/*
 * Placeholder, not the app's binding: the first commit's BargainListHeaderBindingImpl (the binding
 * of bargain_list_header, a heading of the balance records) is excluded until [balance] brings it
 * into the build; it reads fields that BargainDetail does not have yet. This class of the same
 * name comes first on the source path (stubs/pending/README.md) and binds nothing, so that the
 * app's DataBinderMapperImpl compiles. Delete it when the real file comes off the exclude list.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BargainListHeaderBindingImpl extends ViewDataBinding {

    public BargainListHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
