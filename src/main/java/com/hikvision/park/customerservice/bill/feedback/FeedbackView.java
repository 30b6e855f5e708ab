/*
 * Lets FeedbackPresenter report a successful feedback submission to the screen.
 */
package com.hikvision.park.customerservice.bill.feedback;

import com.hikvision.park.common.base.MvpView;

interface FeedbackView extends MvpView {

    void showSubmitSuccess();
}
