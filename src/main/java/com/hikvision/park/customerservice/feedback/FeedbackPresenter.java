/*
 * Submits feedback text. Empty or null content is logged and dropped. Otherwise the text goes to
 * the submit request, and a successful response calls onSubmitSuccess on the view.
 */
package com.hikvision.park.customerservice.feedback;

import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackView>
        implements FeedbackPresenterContract {

    public void submitFeedback(String content) {
        if (TextUtils.isEmpty(content)) {
            PLog.w("feedback content is empty");
            return;
        }
        Long userId = null;
        if (accountManager.getUserInfo() == null) {
            userId = 0L;
        }
        request(httpHelper.submitFeedback(content), bean -> getView().onSubmitSuccess());
    }
}
