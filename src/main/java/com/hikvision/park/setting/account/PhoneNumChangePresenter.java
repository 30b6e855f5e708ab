/*
 * Checks the entered number locally, then sends code or phone-update requests through httpHelper
 * and reports results to PhoneNumChangeView. The success callback of each request drives the
 * view's next step.
 */
package com.hikvision.park.setting.account;

import com.cloud.api.bean.BaseBean;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.api.bean.request.SmsRequest;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.AppPrefs;

/**
 * Function: Phone number change presenter.
 */

public class PhoneNumChangePresenter extends BasePresenter<PhoneNumChangeView>
        implements PhoneNumChangeActions {

    /**
     * Send verification code.
     *
     * @param phoneNum Target phone number
     */
    public void sendVerificationCode(final String phoneNum) {
        // An invalid number is rejected before any request: the view shows a toast, a warning is
        // logged, and no countdown starts.
        if (!InspectionUtils.isPhoneNum(phoneNum)) {
            getView().showPhoneNumIncorrect();
            PLog.w("Phone num incorrect");
            return;
        }
        SmsRequest smsRequest = new SmsRequest();
        smsRequest.setPhone(phoneNum);
        request(httpHelper.sendVerifyCode(smsRequest), new SubscriberCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean data) {
                getView().showCodeSentSuccess();
                // The countdown starts only in the success callback, so the get-code button stays
                // usable until the server confirms a send.
                getView().startCountDown();
            }
        });

    }

    /**
     * Change phone number.
     *
     * @param phoneNum   New phone number
     * @param verifyCode Verification code
     */
    public void changePhoneNum(final String phoneNum, String verifyCode) {
        if (!InspectionUtils.isPhoneNum(phoneNum)) {
            getView().showPhoneNumIncorrect();
            PLog.w("Phone num incorrect");
            return;
        }
        AuthRequest authRequest = new AuthRequest();
        authRequest.setPhone(phoneNum);
        // The code is passed as entered; only whether it is empty is checked, through the
        // fragment's submit button state.
        authRequest.setVerifyCode(verifyCode);
        request(httpHelper.updatePhone(authRequest), new SubscriberCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean data) {
                // The new number is saved to AppPrefs before the view closes the screen, so
                // screens that show the stored number read the new value.
                AppPrefs.setPhoneNum(getContext(), phoneNum);
                getView().showChangeSuccess();
            }
        });
    }

}
