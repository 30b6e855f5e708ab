/*
 * Loads a bag's record and flattens it into one list for the view: every park first, then every
 * bill.
 */
package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BaseBean;
import com.hikvision.park.common.api.bean.BagBill;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BagDetailPresenter extends BasePresenter<BagDetailView> implements BagDetailContract {

    @Override
    protected void attachView(BagDetailView view) {
        super.attachView(view);
    }
    @SuppressWarnings("unchecked")
    public void loadBagDetail(Long bagId) {
        // The callback receives the getBagRecord result, builds the combined list and hands it to
        // showBagDetails.
        request(httpHelper.getBagRecord(bagId), bagBillsInfo -> {
            List<BaseBean> overallList = new ArrayList<>(bagBillsInfo.getParkInfos());
            // With no bills, whether null or empty, one blank BagBill is appended, so the list
            // always ends with at least one bill row for the view to render.
            if (bagBillsInfo.getBagBills() == null || bagBillsInfo.getBagBills().isEmpty()) {
                overallList.add(new BagBill());
            } else {
                overallList.addAll(bagBillsInfo.getBagBills());
            }
            getView().showBagDetails(overallList);
        });
    }

}
