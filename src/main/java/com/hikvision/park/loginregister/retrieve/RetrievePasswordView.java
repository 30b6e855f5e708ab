/*
 * Callbacks the presenter uses to drive the activity through code sending, password validation and
 * the final result.
 */
package com.hikvision.park.loginregister.retrieve;

import com.hikvision.park.common.base.MvpView;

/**
 * @desc 找回密码View
 */
public interface RetrievePasswordView extends MvpView {

    void submitPasswordReset();

    void onCodeSent();

    void onPasswordSetSuccess();

    void showUnregisteredDialog(String phone);

    void startCountDown();

    void showPasswordIllegal();

}
