/*
 * Callback through which the presenter delivers the fetched parking list to the fragment for
 * display.
 */
package com.hikvision.park.bag.suitableparkings;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface SuitableParkingListView extends MvpView {

    void showParkingList(List<ParkInfo> parkInfos);

}
