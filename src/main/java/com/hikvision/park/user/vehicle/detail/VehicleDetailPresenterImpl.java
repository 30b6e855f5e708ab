/*
 * Loads, toggles and deletes one plate through httpHelper and reports the results to
 * VehicleDetailView. loadPlateInfo stores the returned plate in plateInfo, and the toggle and
 * delete requests read it, so they need the load to have completed.
 */
package com.hikvision.park.user.vehicle.detail;

import com.hikvision.park.common.api.bean.BasicPlateInfo;
import com.hikvision.park.common.api.bean.request.PlateRequest;
import com.hikvision.park.common.base.BasePresenter;

/**
 * 车辆详情界面的Presenter接口的实现
 */
public class VehicleDetailPresenterImpl extends BasePresenter<VehicleDetailView> implements VehicleDetailPresenter {

    /**
     * Null until loadPlateInfo's response arrives. toggleBalanceDeduction keeps its deduction
     * state in step with the server.
     */
    private BasicPlateInfo plateInfo;

    public void loadPlateInfo(Long plateId) {
        request(httpHelper.getPlate(plateId), (basicPlateInfo -> {
            plateInfo = basicPlateInfo;
            this.getView().showPlateInfo(plateInfo);
        }));
    }

    public void toggleBalanceDeduction() {
        // Flips the stored state: 1 becomes 0, and any other value becomes 1.
        int targetState = plateInfo.getBalanceDeductionState() == 1 ? 0 : 1;
        PlateRequest request = new PlateRequest();
        request.setPlateNo(plateInfo.getPlateNo());
        request.setBalanceDeductionState(targetState);
        request.setPlateId(plateInfo.getPlateId());
        request(httpHelper.changeBalanceDeductionState(request), result -> {
            // Success is judged by the server echoing the requested state. For example, target 1
            // with response 1 shows "on" and stores 1. A mismatch leaves the stored state
            // unchanged, and only a failed enable shows the server's explanation.
            if (targetState == result.getBalanceDeductionState()) {
                VehicleDetailView view = this.getView();
                if (targetState == 1) {
                    view.showDeductionOn();
                } else {
                    view.showDeductionOff();
                }
                plateInfo.setBalanceDeductionState(targetState);
            } else {
                if (targetState == 1) {
                    this.getView().showFailureToast(result.getExplain());
                }
            }
        });
    }

    public void deleteVehicle() {
        request(httpHelper.deletePlate(plateInfo.getPlateId()), bean -> this.getView().onVehicleDeleted());
    }
}
