/*
 * Callback through which RecordDetailPresenter hands a loaded feedback record to the detail
 * screen.
 */
package com.hikvision.park.customerservice.reply.detail;

import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.base.MvpView;

interface RecordDetailView extends MvpView {

    void showRecordDetail(FeedbackInfo feedbackInfo);
}
