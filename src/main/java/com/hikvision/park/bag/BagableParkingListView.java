/*
 * Callbacks that the park list presenter uses to report a location failure, deliver the parks and
 * open search.
 */
package com.hikvision.park.bag;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface BagableParkingListView extends MvpView {

    /**
     * 定位失败
     */
    void showLocateFail();

    /**
     * 可包月停车场列表
     *
     * @param list
     */
    void showParkingList(List<ParkInfo> list);

    /**
     * 跳转到搜索界面
     */
    void navigateToSearch(String locateCity);
}
