/*
 * Callbacks the detail presenter uses to push back a loaded plate, the new deduction state, a
 * failure message or a completed delete.
 */
package com.hikvision.park.user.vehicle.detail;

import com.hikvision.park.common.api.bean.BasicPlateInfo;
import com.hikvision.park.common.base.MvpView;

/**
 * 车辆详情界面的View
 */

interface VehicleDetailView extends MvpView {

    void showPlateInfo(BasicPlateInfo basicPlateInfo);

    void showDeductionOn();

    void showDeductionOff();

    void showFailureToast(String msg);

    void onVehicleDeleted();

}
