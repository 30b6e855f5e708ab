/*
 * Fetches one feedback record by id and remembers both the id and the result. attachView uses them
 * to decide whether to fetch again.
 */
package com.hikvision.park.customerservice.reply.detail;

import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.base.BasePresenter;

public class RecordDetailPresenter extends BasePresenter<RecordDetailView>
        implements RecordDetailPresenterContract {
    private Long recordId;
    private FeedbackInfo feedbackInfo;

    @Override
    protected void attachView(RecordDetailView view) {
        super.attachView(view);
        // Reload when a record was requested but its detail has not arrived yet
        if (recordId != null && feedbackInfo == null) {
            loadRecordDetail(recordId);
        }
    }

    public void loadRecordDetail(Long recordId) {
        // Stored before the request so attachView can retry with it if no result has arrived.
        this.recordId = recordId;
        request(httpHelper.getFeedbackRecord(recordId), feedbackInfo -> {
            // Cached first; a non-null record stops attachView from reloading.
            this.feedbackInfo = feedbackInfo;
            getView().showRecordDetail(feedbackInfo);
        });
    }
}
