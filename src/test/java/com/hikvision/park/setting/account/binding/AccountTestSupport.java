package com.hikvision.park.setting.account.binding;

import android.content.Context;

import com.hikvision.common.util.EncryptionUtil;
import com.hikvision.park.common.api.bean.DriverLoginInfo;
import com.hikvision.park.common.api.bean.model.CodeConfig;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.remote.ParkRequestManager;
import com.hikvision.park.common.util.AppPrefs;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.robolectric.RuntimeEnvironment;

import park.backend.BackendRule;

/** Logs a driver in as the app does and keeps the session. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    private static <T> T await(Single<T> single) {
        TestObserver<T> observer = single.test();
        BackendRule.await(() -> observer.valueCount() == 1);
        return observer.values().get(0);
    }

    static void logIn(String phone, String password) {
        Context app = RuntimeEnvironment.getApplication();
        ParkRequestManager manager = ParkRequestManager.getInstance(app);
        AuthRequest challenge = new AuthRequest();
        challenge.setAccount(phone);
        CodeConfig config = await(manager.getChallengeCode(challenge));
        AuthRequest request = new AuthRequest();
        request.setAccount(phone);
        request.setPassword(EncryptionUtil.sha256Encrypt(
                EncryptionUtil.sha256Encrypt(password + config.getSalt()) + config.getLoginSalt()));
        request.setCodeKey(config.getCodeKey());
        DriverLoginInfo info = await(manager.login(request));
        AppPrefs.setToken(app, info.getToken());
        AppPrefs.setRefreshToken(app, info.getRefreshToken());
        AppPrefs.setDriverId(app, info.getDriverId());
        AppPrefs.setPhoneNum(app, info.getPhone());
    }
}
