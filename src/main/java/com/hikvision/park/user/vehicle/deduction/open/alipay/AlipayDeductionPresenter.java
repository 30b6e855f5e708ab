/*
 * Loads the user's plates with their deduction state and builds the Alipay link that adds a plate
 * there, passing both to the view. The first load creates the plates list and hands it to the
 * view. Later loads refill that same list in place and report only the new count, so the view's
 * adapter has to keep the instance it was given.
 */
package com.hikvision.park.user.vehicle.deduction.open.alipay;

import com.hikvision.park.common.api.bean.PlateControlInfo;

import app.network.bean.DataBean;

import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AlipayDeductionPresenter extends BasePresenter<AlipayDeductionView> implements
        AlipayDeductionContract {

    /**
     * Null until the first load succeeds; after that the same instance is reused.
     */
    private List<PlateControlInfo> plates;

    public void openAddCar(String plateNumber) {
        // Opens the Alipay add-car page for the given plate
        String url = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID" +
                "&page=pages/addCarIsv/addCarIsv&query=isvNoPayCarNumber=" + plateNumber;
        // The view turns the string into an intent; the presenter launches nothing itself.
        getView().openUrl(url);

    }

    public void loadPlates() {
        request(httpHelper.getPlateControlInfos("", 2), (DataBean<PlateControlInfo> response) -> {
            List<PlateControlInfo> data = response.getList();
            // A null list means this is the first load, so the full list is shown. Otherwise the
            // list is refreshed in place and only its size is sent.
            if (plates == null) {
                plates = new ArrayList<>();
                plates.addAll(data);
                getView().showPlates(plates);
            } else {
                plates.clear();
                plates.addAll(data);
                getView().updatePlateCount(data.size());
            }
        });
    }
}
