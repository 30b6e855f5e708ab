/*
 * Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.api.RefreshLayout): the
 * served 2.0.5/2.0.6/2.1.0 AARs are built against the old support library, which is not here.
 */
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    /**
     * Ends the running refresh; success tells which word the header shows on its way out.
     */
    RefreshLayout finishRefresh(boolean success);

    boolean isRefreshing();
}
