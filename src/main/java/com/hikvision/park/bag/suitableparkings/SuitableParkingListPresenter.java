/*
 * Fetches the parkings related to the given id through request and hands the response's list to
 * the view's showParkingList.
 */
package com.hikvision.park.bag.suitableparkings;

import com.hikvision.park.common.base.BasePresenter;

public class SuitableParkingListPresenter extends BasePresenter<SuitableParkingListView>
        implements SuitableParkingListPresenterContract {

    public void loadSuitableParkings(long carSerial) {
        request(httpHelper.getRelativeBagParks(carSerial),
                result -> getView().showParkingList(result.getList()));
    }
}
