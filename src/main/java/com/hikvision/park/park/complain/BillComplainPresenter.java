/*
 * Loads one appeal record from the server and tells the view to show the submit form when it is
 * still appealable, or the detail page otherwise.
 */
package com.hikvision.park.park.complain;

import com.hikvision.park.common.base.BasePresenter;

public class BillComplainPresenter extends BasePresenter<BillComplainView>
        implements BillComplainPresenterContract {


    /**
     * 加载投诉信息 决定跳转申诉提交界面还是申诉明细界面
     */
    public void loadComplaint(String uniqueId, Long parkId) {
        // Only a success callback is supplied, so failures are left to the request helper and
        // neither screen is shown.
        this.request(httpHelper.getParkOrderAppeal(uniqueId, parkId), complaintInfo -> {
            if (complaintInfo.isAppealable()) {
                getView().showSubmit(complaintInfo);
            } else {
                getView().showDetail(complaintInfo);
            }
        });
    }
}
