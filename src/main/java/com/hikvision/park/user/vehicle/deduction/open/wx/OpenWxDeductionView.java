/*
 * Callbacks the presenter uses to drive the deduction screen: first display of the plate list,
 * later count refreshes, launching the mini program at a path, and authorization failure.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface OpenWxDeductionView extends MvpView {
    void onPlateCountChanged(int plateCount);

    void showPlates(List<PlateControlInfo> plates);

    /**
     * 打开微信小程序
     *
     * @param path 小程序路径
     */
    void launchMiniProgram(String path);

    /**
     * 授权微信登录失败。
     */
    void showAuthFailed();
}
