package com.hikvision.park.user.vehicle.detail;

/**
 * 车辆详情界面的Presenter
 */

interface VehicleDetailPresenter {

}
