/*
 * Sends feedback for one park record. Empty content is only logged and nothing is sent; otherwise
 * the record's unique id and park id go with the content to submitParkBillIssue, and the view
 * shows success when it answers.
 */
package com.hikvision.park.customerservice.bill.feedback;

import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackView> implements FeedbackMarker {

    public void submitFeedback(String content, ParkRecordInfo parkRecord) {
        if (TextUtils.isEmpty(content)) {
            PLog.w("feedback content is empty");
            return;
        }
        String uniqueId = parkRecord.getUniqueId();
        long parkId = parkRecord.getParkId();
        request(httpHelper.submitParkBillIssue(uniqueId, parkId, content), response -> {
            getMvpView().showSubmitSuccess();
        });
    }
}
