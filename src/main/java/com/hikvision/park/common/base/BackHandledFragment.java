package com.hikvision.park.common.base;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * <p>
 * 类功能：   可响应返回键的 Fragment。页面级（没有父 Fragment）的实例在 onStart 时把自己登记到
 * 宿主 {@link BackHandledFragmentHost}，宿主收到返回键时先交给它处理
 * </p>
 */
public abstract class BackHandledFragment extends MvpFragmentBaseView implements BackHandleable {

    private BackHandledFragmentHost backHandledHost;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BackHandledFragmentHost leaves this null, and the fragment never
        // registers for back presses.
        if (context instanceof BackHandledFragmentHost) {
            backHandledHost = (BackHandledFragmentHost) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Child fragments (a pay button bar inside a page) leave back presses to their page.
        if (backHandledHost != null && getParentFragment() == null) {
            // Registering on every onStart means the page fragment that started last receives back
            // presses.
            backHandledHost.setSelectedFragment(this);
        }
    }

    /**
     * 默认不消费返回事件
     */
    @Override
    public boolean handleBackPressed() {
        // False lets the host run its normal back handling.
        return false;
    }
}
