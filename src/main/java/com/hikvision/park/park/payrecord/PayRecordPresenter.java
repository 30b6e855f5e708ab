/*
 * Loads the payment and refund records of one bill, identified by unique id, park id and plate
 * number, and passes the list to the view.
 */
package com.hikvision.park.park.payrecord;

import com.hikvision.park.common.base.BasePresenter;

/**
 * 查询一张停车账单的缴费与退款记录
 */
public class PayRecordPresenter extends BasePresenter<PayRecordView> {

    public void loadPayRecords(String uniqueId, long parkId, String plateNo) {
        request(httpHelper.getPayRecords(uniqueId, parkId, plateNo),
                response -> getView().showPayRecords(response.getList()));
    }
}
