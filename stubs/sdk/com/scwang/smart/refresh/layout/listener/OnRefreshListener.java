/*
 * Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.listener.OnRefreshListener).
 */
package com.scwang.smart.refresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
