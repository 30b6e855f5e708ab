package com.hikvision.park.loginregister.login;

import com.hikvision.common.util.EncryptionUtil;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.DriverLoginInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.api.bean.request.SmsRequest;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.jpush.JPushHelper;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;

import java.util.List;

/**
 * 登录：密码登录或短信验证码登录
 */
public class LoginPresenter<V extends LoginView> extends BasePresenter<V> {

    /**
     * 密码登录：先取账号的盐值和一次性登录盐值，密码加盐 SHA-256 后再加登录盐 SHA-256
     */
    public void loginWithPassword(final String phone, final String password) {
        loginWithHashedPassword(phone, null, password);
    }

    /**
     * Logs in with the password already salted and hashed once, as the register flow keeps it;
     * a null hash means the raw password is hashed with the account's salt first.
     */
    protected void loginWithHashedPassword(final String phone, final String hashedPassword,
                                           final String password) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAccount(phone);
        // The challenge supplies the account salt, a one-time login salt and the code key to send
        // back with the login.
        request(httpHelper.getChallengeCode(authRequest), authInfo -> {
            // First hash = sha256(password + salt), then sent = sha256(hash + loginSalt). Only the
            // second hash goes to the server.
            String salted = hashedPassword != null ? hashedPassword
                    : EncryptionUtil.sha256Encrypt(password + authInfo.getSalt());
            AuthRequest loginRequest = new AuthRequest();
            loginRequest.setAccount(phone);
            loginRequest.setPassword(EncryptionUtil.sha256Encrypt(salted + authInfo.getLoginSalt()));
            loginRequest.setCodeKey(authInfo.getCodeKey());
            requestWithErrorHandler(httpHelper.login(loginRequest), this::onLoggedIn, this::onLoginFailed);
        });
    }

    /**
     * 验证码登录
     */
    public void loginWithCode(String phone, String verifyCode) {
        AuthRequest loginRequest = new AuthRequest();
        loginRequest.setPhone(phone);
        loginRequest.setVerifyCode(verifyCode);
        requestWithErrorHandler(httpHelper.loginByVerifyCode(loginRequest), this::onLoggedIn, this::onLoginFailed);
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode(String phone, int accountType) {
        SmsRequest smsRequest = new SmsRequest();
        smsRequest.setPhone(phone);
        smsRequest.setType(accountType);
        // The toast and the countdown come only after the server accepts the request.
        request(httpHelper.sendVerifyCode(smsRequest), baseBean -> {
            getView().onCodeSent();
            getView().startCountDown();
        });
    }

    /**
     * Tokens are stored before the driver's info is asked for, since that request needs them.
     */
    private void onLoggedIn(DriverLoginInfo loginInfo) {
        AppPrefs.setToken(getContext(), loginInfo.getToken());
        AppPrefs.setRefreshToken(getContext(), loginInfo.getRefreshToken());
        // The unread messages of the driver now logged in are asked for again.
        AccountManager.sEnabled = true;
        // Each step runs only after the previous request succeeds. onLoginSuccess comes last,
        // after the default plate is saved.
        request(httpHelper.getLoginInfo(), driverInfo -> {
            AppPrefs.setDriverId(getContext(), driverInfo.getDriverId());
            AppPrefs.setPhoneNum(getContext(), driverInfo.getPhone());
            JPushHelper.resumePush(getContext());
            JPushHelper.setDriverTags(getContext(), driverInfo.getDriverId());
            request(httpHelper.getPlates(), plates -> {
                saveDefaultPlate(plates.getPlateList());
                getView().onLoginSuccess(loginInfo.isFirstLogin());
            });
        });
    }

    /**
     * The driver's default plate (else the first one) becomes the account's current user info; a
     * driver without plates has none until binding one.
     */
    private void saveDefaultPlate(List<PlateInfo> plates) {
        if (plates == null || plates.isEmpty()) {
            // No plates clears the stored user info.
            accountManager.saveUserInfo(null);
            return;
        }
        PlateInfo current = plates.get(0);
        for (PlateInfo plate : plates) {
            // If several plates are marked default, the last one wins. A null isDefault counts as
            // not default.
            if (plate.getIsDefault() != null && plate.getIsDefault() == 1) {
                current = plate;
            }
        }
        accountManager.saveUserInfo(current);
    }

    private void onLoginFailed(Throwable throwable) {
        handleError(throwable);
        // Both stored tokens are removed on any login failure, after handleError.
        SPUtils.remove(getContext(), "token");
        SPUtils.remove(getContext(), "refreshToken");
    }
}
