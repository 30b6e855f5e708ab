package com.hikvision.park.common.base;

import com.hikvision.park.common.util.SwipeRefreshUtil;

/**
 * <p>
 * 类功能：   辅助 SmartRefreshLayout 的显示和隐藏刷新的状态
 * </p>
 */
public final class SmartRefreshHelper {

    /**
     * 设置界面是否应该处于正在刷新中
     *
     * @param refreshableView SmartRefreshView视图
     * @param isRefreshing    刷新标识，true为刷新中
     */
    public static void setRefreshing(RefreshableView refreshableView, boolean isRefreshing) {
        // Calls SwipeRefreshUtil.finishRefresh with the flag; no null check here, unlike
        // isRefreshing.
        SwipeRefreshUtil.finishRefresh(refreshableView.getRefreshLayout(), isRefreshing);
    }

    /**
     * 获取是否在刷新中
     *
     * @return 刷新状态，true为刷新中
     */
    public static boolean isRefreshing(RefreshableView refreshableView) {
        // A missing refresh layout is reported as not refreshing.
        return refreshableView.getRefreshLayout() != null && refreshableView.getRefreshLayout().isRefreshing();
    }
}
