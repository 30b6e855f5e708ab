/*
 * Callbacks for ChooseListPresenter: showBillList for page 1 with footer text, showDataChanged for
 * later pages, showLoadMoreEnd when none remain.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface ChooseListView extends MvpView {

    void showLoadMoreEnd();

    void showDataChanged();

    void showBillList(List<ParkRecordInfo> billList, String constraintDesc);
}
