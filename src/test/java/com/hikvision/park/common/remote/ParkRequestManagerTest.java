package com.hikvision.park.common.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.hikvision.park.common.api.bean.DriverLoginInfo;
import com.hikvision.park.common.api.bean.model.CodeConfig;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.util.AppPrefs;

import app.network.exception.ApiException;
import app.network.exception.NoNetworkException;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import park.backend.BackendRule;

/** Requests, tokens and errors between ParkRequestManager and the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ParkRequestManagerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    private static <T> T await(Single<T> single) throws Throwable {
        TestObserver<T> observer = single.test();
        BackendRule.await(() -> observer.valueCount() + observer.errorCount() > 0);
        if (observer.errorCount() > 0) {
            throw observer.errors().get(0);
        }
        return observer.values().get(0);
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Logs in as the app does: the account's salt, then the one-time login salt. */
    private DriverLoginInfo login(ParkRequestManager manager, String phone, String password) throws Throwable {
        AuthRequest challenge = new AuthRequest();
        challenge.setAccount(phone);
        CodeConfig config = await(manager.getChallengeCode(challenge));
        AuthRequest request = new AuthRequest();
        request.setAccount(phone);
        request.setPassword(sha256(sha256(password + config.getSalt()) + config.getLoginSalt()));
        request.setCodeKey(config.getCodeKey());
        return await(manager.login(request));
    }

    @Test
    public void loginTokenGoesWithTheNextRequest() throws Throwable {
        ParkRequestManager manager = ParkRequestManager.getInstance(app);
        DriverLoginInfo info = login(manager, "13800000001", "Parking2020");
        AppPrefs.setToken(app, info.getToken());
        AppPrefs.setRefreshToken(app, info.getRefreshToken());

        DriverLoginInfo me = await(manager.getLoginInfo());
        assertEquals(Long.valueOf(1001), me.getDriverId());
        assertEquals("13800000001", me.getPhone());
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheRequestRepeated() throws Throwable {
        ParkRequestManager manager = ParkRequestManager.getInstance(app);
        DriverLoginInfo info = login(manager, "13800000001", "Parking2020");
        AppPrefs.setToken(app, info.getToken());
        AppPrefs.setRefreshToken(app, info.getRefreshToken());
        backend.backend().store().expireTokens();

        assertEquals("13800000001", await(manager.getLoginInfo()).getPhone());
        assertNotEquals(info.getToken(), AppPrefs.getToken(app));
        assertNotEquals(info.getRefreshToken(), AppPrefs.getRefreshToken(app));
        long refreshes = backend.backend().log().stream().filter(l -> l.endsWith("refreshToken")).count();
        assertEquals(1, refreshes);
    }

    @Test
    public void serverErrorArrivesWithItsMessage() {
        ParkRequestManager manager = ParkRequestManager.getInstance(app);
        try {
            login(manager, "13800000001", "WrongPassword1");
            throw new AssertionError("login passed");
        } catch (ApiException e) {
            assertEquals(1008, e.getErrorCode());
            assertEquals("账号或密码错误", e.getErrorMsg());
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }

    @Test
    public void noNetworkFailsBeforeAnyRequest() throws Throwable {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            await(ParkRequestManager.getInstance(app).getCitys());
            throw new AssertionError("request passed");
        } catch (NoNetworkException expected) {
            assertTrue(backend.backend().log().isEmpty());
        }
    }
}
