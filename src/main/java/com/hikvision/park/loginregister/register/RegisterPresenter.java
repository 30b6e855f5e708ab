package com.hikvision.park.loginregister.register;

import com.hikvision.common.util.EncryptionUtil;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.loginregister.login.LoginPresenter;

/**
 * 注册：短信验证码和密码注册后直接登录
 */
public class RegisterPresenter extends LoginPresenter<RegisterView> {

    /**
     * The password is hashed with the salt the server gives and AES-encrypted, with that salt and
     * its code key; the salted hash is then reused to log in.
     */
    public void register(final String phone, final String verifyCode, final String password) {
        // The rule is checked before any request, so an illegal password never reaches the server.
        if (!InspectionUtils.isPasswordQualified(password)) {
            getView().showPasswordIllegal();
            return;
        }
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAccount(phone);
        // A challenge is fetched for the phone first, because its salt and code key must go with
        // the register request.
        request(httpHelper.getChallengeCode(authRequest), authInfo -> {
            // The hash of password plus salt is what gets encrypted here and later sent to log in.
            String hashedPassword = EncryptionUtil.sha256Encrypt(password + authInfo.getSalt());
            AuthRequest registerRequest = new AuthRequest();
            registerRequest.setPhone(phone);
            registerRequest.setVerifyCode(verifyCode);
            registerRequest.setPassword(EncryptionUtil.aesEncrypt(hashedPassword));
            registerRequest.setSalt(authInfo.getSalt());
            registerRequest.setCodeKey(authInfo.getCodeKey());
            // The login starts only after the register request succeeds.
            request(httpHelper.register(registerRequest),
                    baseBean -> loginWithHashedPassword(phone, hashedPassword, null));
        });
    }
}
