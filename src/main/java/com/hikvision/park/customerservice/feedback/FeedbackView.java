/*
 * Callback the feedback presenter uses after a successful submit.
 */
package com.hikvision.park.customerservice.feedback;

import com.hikvision.park.common.base.MvpView;

interface FeedbackView extends MvpView {

    void onSubmitSuccess();
}
