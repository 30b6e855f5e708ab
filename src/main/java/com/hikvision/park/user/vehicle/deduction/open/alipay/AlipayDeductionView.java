/*
 * Callbacks that AlipayDeductionPresenter uses to drive the Alipay plate screen: first display,
 * refresh after a reload, and opening a link.
 */
package com.hikvision.park.user.vehicle.deduction.open.alipay;

import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface AlipayDeductionView extends MvpView {

    public void updatePlateCount(int size);

    void openUrl(String url);

    void showPlates(List<PlateControlInfo> plates);
}
