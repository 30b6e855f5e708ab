/*
 * View contract through which the search result presenter hands the loaded park list to the
 * screen.
 */
package com.hikvision.park.search.result;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface ParkingResultView extends MvpView {

    void showParkingResults(List<ParkInfo> parkInfoList);
}
