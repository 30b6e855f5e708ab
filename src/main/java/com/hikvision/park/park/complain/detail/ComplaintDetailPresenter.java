/*
 * Supplies the customer-service phone number to the detail view. It reuses a cached number or
 * fetches it once from the server, then either opens the call confirmation or reports that no
 * number is configured.
 */
package com.hikvision.park.park.complain.detail;

import android.text.TextUtils;

import com.hikvision.park.common.base.BasePresenter;

public class ComplaintDetailPresenter extends BasePresenter<ComplaintDetailView>
        implements ComplaintDetailPresenterContract {

    private String phoneNumber;

    public void requestPhoneNumber() {
        // A non-empty cached number skips the network request.
        if (!TextUtils.isEmpty(phoneNumber)) {
            getView().showCallConfirmDialog(phoneNumber);
            return;
        }
        request(httpHelper.getCustomerServiceInfo(),
                countInfo -> {
                    // An empty result is stored but still fails the isEmpty check above, so the
                    // next tap queries the server again.
                    phoneNumber = countInfo.getStringValue();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        getView().showPhoneNotConfigured();
                    }
                    else {
                        getView().showCallConfirmDialog(phoneNumber);
                    }
                });
    }
}
