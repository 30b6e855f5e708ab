/*
 * Holds the customer service phone number for the view and fetches it from the server only while
 * no number is cached. handlePhoneClick(false) displays the number, and handlePhoneClick(true)
 * also asks the view to confirm a call. If the server returns an empty value, the view shows "not
 * configured" and the next click fetches again.
 */
package com.hikvision.park.customerservice;

import android.text.TextUtils;

import com.hikvision.park.common.api.bean.model.CountInfo;
import com.hikvision.park.common.base.BasePresenter;

/**
 * 客服Presenter实现类.
 */
public class CustomerServicePresenter extends BasePresenter<CustomerServiceView> implements CustomerServicePresenterContract {

    /**
     * This field stays empty until a fetch returns a non-empty value. After that, every click is
     * served from this cache.
     */
    private String phoneNum;

    public void handlePhoneClick(boolean call) {
        if (!TextUtils.isEmpty(phoneNum)) {
            if (call) {
                getMvpView().showCallConfirm(phoneNum);
            } else {
                getMvpView().showPhoneNum(phoneNum);
            }
        } else {
            // When the number is fetched because of a tap (call true), the view gets both
            // showPhoneNum and then showCallConfirm.
            request(httpHelper.getCustomerServiceInfo(), (CountInfo countInfo) -> {
                phoneNum = countInfo.getStringValue();
                if (TextUtils.isEmpty(phoneNum)) {
                    getMvpView().showPhoneNotConfigured();
                } else {
                    getMvpView().showPhoneNum(phoneNum);
                    if (call) {
                        getMvpView().showCallConfirm(phoneNum);
                    }
                }
            });
        }
    }
}
