/*
 * Talks to the server for both modes, and each password submission first fetches a challenge for
 * the phone that supplies a salt and a code key. In set-password mode the code is sent with
 * requestType SET_PASSWORD. resetPassword then sends the SHA-256 of password plus salt,
 * AES-encrypted, to updatePassword. In the other mode checkPhoneRegistered switches requestType to
 * RETRIEVE_PASSWORD before sending the code. retrievePasswordAndLogin then resets the password and
 * logs in using a second challenge, storing tokens and driver data. Results reach the activity
 * through RetrievePasswordView, and requestType stays switched for the rest of the presenter's
 * life.
 */
package com.hikvision.park.loginregister.retrieve;

import com.hikvision.common.util.EncryptionUtil;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.DriverLoginInfo;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.api.bean.request.SmsRequest;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.constant.AccountType;
import com.hikvision.park.common.third.jpush.JPushHelper;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;

/**
 * @desc 找回密码Presenter
 */
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordView>
        implements RetrievePasswordPresenterContract {

    /**
     * 发送验证码accountType
     */
    private int requestType = AccountType.SET_PASSWORD;

    /**
     * 登录
     */
    private void loginWithPassword(final String phone, final String rawPassword) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAccount(phone);
        request(httpHelper.getChallengeCode(authRequest), authInfo -> {
            // The incoming value is already the SHA-256 of the password plus the reset salt. It is
            // hashed again with this new challenge's login salt, giving sha256(sha256(pw + salt) +
            // loginSalt).
            String encodedPassword = EncryptionUtil.sha256Encrypt((rawPassword + authInfo.getLoginSalt()));
            AuthRequest loginRequest = new AuthRequest();
            loginRequest.setAccount(phone);
            loginRequest.setPassword(encodedPassword);
            loginRequest.setCodeKey(authInfo.getCodeKey());
            requestWithErrorHandler(httpHelper.login(loginRequest), loginInfo -> {
                // Tokens are saved and the account flag set before getLoginInfo is requested;
                // onLoginSuccess then finishes the flow.
                AppPrefs.setToken(getContext(), loginInfo.getToken());
                AppPrefs.setRefreshToken(getContext(), loginInfo.getRefreshToken());
                AccountManager.sEnabled = true;
                request(httpHelper.getLoginInfo(), RetrievePasswordPresenter.this::onLoginSuccess);
            }, throwable -> {
                // On login failure the error is shown and the "token" and "refreshToken"
                // preference entries are removed. The password reset has already succeeded by this
                // point.
                handleError(throwable);
                SPUtils.remove(getContext(), "token");
                SPUtils.remove(getContext(), "refreshToken");
            });
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(final String phone, String mCode, final String rawPassword) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAccount(phone);
        request(httpHelper.getChallengeCode(authRequest), authInfo -> {
            // Uses getSalt, not getLoginSalt. The new password is hashed with the challenge salt,
            // AES-encrypted, and sent together with that salt and the code key.
            String encryptedPassword = EncryptionUtil.sha256Encrypt((rawPassword + authInfo.getSalt()));
            encryptedPassword = EncryptionUtil.aesEncrypt(encryptedPassword);
            AuthRequest confirmRequest = new AuthRequest();
            confirmRequest.setVerifyCode(mCode);
            confirmRequest.setPassword(encryptedPassword);
            confirmRequest.setCodeKey(authInfo.getCodeKey());
            confirmRequest.setSalt(authInfo.getSalt());
            request(httpHelper.updatePassword(confirmRequest), baseBean -> getView().onPasswordSetSuccess());
        });
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess(DriverLoginInfo driverLoginInfo) {
        AppPrefs.setDriverId(getContext(), driverLoginInfo.getDriverId());
        AppPrefs.setPhoneNum(getContext(), driverLoginInfo.getPhone());
        // Push setup runs only when appContextMode is false; the view callback happens either way.
        if (!appContextMode) {
            JPushHelper.resumePush(getContext());
            JPushHelper.setDriverTags(getContext(), driverLoginInfo.getDriverId());
        }
        getView().onPasswordSetSuccess();
    }


    /**
     * 请求发送验证码
     */
    public void sendVerificationCode(String phone) {
        SmsRequest smsRequest = new SmsRequest();
        smsRequest.setPhone(phone);
        // requestType is SET_PASSWORD unless checkPhoneRegistered has already switched it.
        smsRequest.setType(requestType);
        request(httpHelper.sendVerifyCode(smsRequest), baseBean -> {
            // The toast and then the countdown, both only inside the success callback.
            getView().onCodeSent();
            getView().startCountDown();
        });
    }

    /**
     * 检查手机号是否已注册
     */
    public void checkPhoneRegistered(final String phone) {
        AuthRequest registerRequest = new AuthRequest();
        registerRequest.setPhone(phone);
        request(httpHelper.isPhoneRegistered(registerRequest), registerStatusInfo -> {
            if (registerStatusInfo.isRegistered()) {
                // Switches the code type for this send and for every later send from this
                // presenter.
                requestType = AccountType.RETRIEVE_PASSWORD;
                sendVerificationCode(phone);
            } else {
                // No code is sent for an unregistered number; the dialog offers registration
                // instead.
                getView().showUnregisteredDialog(phone);
            }
        });
    }

    public void retrievePasswordAndLogin(String phone, String verifyCode, String password) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAccount(phone);
        request(httpHelper.getChallengeCode(authRequest), authInfo -> {
            String sha256EncryptedPassword = EncryptionUtil.sha256Encrypt((password + authInfo.getSalt()));
            String encryptedPassword = EncryptionUtil.aesEncrypt(sha256EncryptedPassword);
            AuthRequest resetRequest = new AuthRequest();
            resetRequest.setPhone(phone);
            resetRequest.setVerifyCode(verifyCode);
            resetRequest.setPassword(encryptedPassword);
            resetRequest.setCodeKey(authInfo.getCodeKey());
            resetRequest.setSalt(authInfo.getSalt());
            // Login is given the plain SHA-256 hash, not the AES value sent for the reset.
            request(httpHelper.resetPassword(resetRequest), (baseBean) -> loginWithPassword(phone, sha256EncryptedPassword));
        });
    }

    /**
     * 校验密码并提交
     * @param password 密码
     * @param businessType 业务类型
     */
    public void validatePasswordAndSubmit(String password, int businessType) {
        // Full password rule check. A failure stops here, so no submission is requested.
        if (!InspectionUtils.isPasswordQualified(password)) {
            getView().showPasswordIllegal();
            return;
        }
        getView().submitPasswordReset();
    }
}
