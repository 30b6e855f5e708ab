/*
 * Presenter for the admin vehicle screen. addVehicles splits the picked plates into a list of
 * plate numbers and a list of plate colors as strings.
 */
package com.hikvision.park.user.bag.adminvehicle;

import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AdminVehiclePresenter extends BasePresenter<AdminVehicleView> implements AdminVehicleContract {
    public AdminVehiclePresenter() {
    }

    public void loadVehicles(Long bagId) {
    }

    public void addVehicles(List<PlateInfo> plateInfos){
        List<String> plateNos=new ArrayList<>();
        List<String> plateColors=new ArrayList<>();
        // Both lists are filled in one pass, so index i in each refers to the same plate.
        for (PlateInfo plateInfo:plateInfos){
            plateNos.add(plateInfo.getPlateNo());
            plateColors.add(String.valueOf(plateInfo.getPlateColor()));
        }
    }
}
