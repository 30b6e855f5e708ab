package com.hikvision.park.loginregister.login;

import com.hikvision.park.common.base.MvpView;

public interface LoginView extends MvpView {

    /**
     * Called once the server has accepted the request for a code.
     */
    void onCodeSent();

    void startCountDown();

    /**
     * @param isFirstLogin the driver's first login, who is then asked to bind a plate
     */
    void onLoginSuccess(boolean isFirstLogin);
}
