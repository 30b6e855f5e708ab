package com.hikvision.park.user.vehicle.list;

/**
 * 车辆列表Presenter
 */

interface PlateListPresenter {


}
