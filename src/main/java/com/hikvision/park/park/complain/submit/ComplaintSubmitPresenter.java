package com.hikvision.park.park.complain.submit;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Submits the appeal of one bill; a rejection is shown as the server's message.
 */
public class ComplaintSubmitPresenter extends BasePresenter<ComplaintSubmitView> {

    /**
     * @param appealType 1: 时长申诉, 2: 未停车; the times are sent only for a time appeal
     */
    public void submitComplaint(String uniqueId, long parkId, int appealType, String inTime,
                                String outTime, String remark) {
        // The times arrive null for a not-parked appeal and are passed on as they are.
        request(httpHelper.submitParkOrderAppeal(uniqueId, parkId, appealType, inTime, outTime, remark),
                response -> getView().showSubmitSuccess());
    }
}
