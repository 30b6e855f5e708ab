/*
 * Callbacks the list presenter uses to show a loaded list, confirm a default or a delete, and
 * redraw after in-place changes.
 */
package com.hikvision.park.user.vehicle.list;

import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * 车辆列表View
 */

interface PlateListView extends MvpView {

    void showPlates(List<PlateInfo> plates);

    void onDefaultPlateSet();

    void refreshPlates();

    void onPlateDeleted();

}
