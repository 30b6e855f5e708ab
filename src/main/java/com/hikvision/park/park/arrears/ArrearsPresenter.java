/*
 * Fetches the arrears records for a plate and hands them to the view.
 */
package com.hikvision.park.park.arrears;

import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import com.hikvision.park.common.api.bean.SimpleParkRecord;

/**
 * 欠费列表界面presenter实现
 *
 */
public class ArrearsPresenter extends BasePresenter<ArrearsView> implements IArrearsPresenter {

    private ArrayList<SimpleParkRecord> arrearsList = new ArrayList<>();

    public void loadArrears(String uniqueId, final long parkId, final String plateNo) {
        request(httpHelper.getArrearsRecords(uniqueId, parkId, plateNo), response -> {
            // The same list is cleared and refilled on every response, which lets the fragment's
            // adapter keep its reference. A null response leaves the list empty.
            arrearsList.clear();
            if (response != null) {
                arrearsList.addAll(response.getList());
            }
            getView().showArrears(arrearsList, plateNo);
        });
    }
}
