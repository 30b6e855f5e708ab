package com.hikvision.park.common.base;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * <p>
 * 类功能：  提供一个可以控制{@code SmartRefreshLayout} 刷新浮层显示的接口
 * </p>
 */
public interface RefreshableView {

    /**
     * 设置界面是否应该处于正在刷新中 {@link SmartRefreshLayout}
     *
     * @param isRefreshing 刷新标识，true为刷新中
     */
    void setRefreshing(boolean isRefreshing);

    /**
     * 获取状态是否为正在刷新
     * {@link SmartRefreshLayout#isRefreshing()}
     *
     * @return 是否为刷新状态
     */
    boolean isRefreshing();

    /**
     * 获取刷新控件{@link SmartRefreshLayout}
     *
     * @return 当前可刷新界面刷新控件
     */
    SmartRefreshLayout getRefreshLayout();
}
