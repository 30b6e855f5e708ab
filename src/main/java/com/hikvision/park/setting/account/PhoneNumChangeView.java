package com.hikvision.park.setting.account;

import com.hikvision.park.common.base.MvpView;

/**
 * Function: Phone num modification view.
 */
interface PhoneNumChangeView extends MvpView {
    /**
     * Show phone number is incorrect.
     */
    void showPhoneNumIncorrect();

    /**
     * Show verification code send success.
     */
    void showCodeSentSuccess();

    /**
     * Show phone number change success.
     */
    void showChangeSuccess();

    /**
     * Start count down timer for get verification code.
     */
    void startCountDown();

}
