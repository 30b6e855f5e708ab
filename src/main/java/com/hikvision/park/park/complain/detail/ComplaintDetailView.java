/*
 * Callbacks the presenter uses to confirm a call or report a missing number.
 */
package com.hikvision.park.park.complain.detail;

import com.hikvision.park.common.base.MvpView;

interface ComplaintDetailView extends MvpView {
    void showCallConfirmDialog(String number);

    void showPhoneNotConfigured();
}
