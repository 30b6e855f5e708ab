/*
 * Binds the fragment's RecyclerView field by id when ButterKnife.bind runs, and clears it on
 * unbind. Unbind nulls the held target, so a second unbind throws instead of repeating silently.
 */
package com.hikvision.park.setting.account.binding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

/**
 * @see AuthAccountBindFragment
 */
public class AuthAccountBindFragment_ViewBinding implements Unbinder {
    private AuthAccountBindFragment target;

    @UiThread
    public AuthAccountBindFragment_ViewBinding(AuthAccountBindFragment target, View source) {
        this.target = target;

        // Throws with the quoted field description if the layout lacks this id or the view found
        // is not a RecyclerView.
        target.mAuthAccountListRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.auth_account_list_recycler_view, "field 'mAuthAccountListRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthAccountBindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAuthAccountListRecyclerView = null;
    }
}
