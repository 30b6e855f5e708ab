/*
 * Covers logging in and registering against BackendRule. A wrong password shows the backend's
 * message, stores no token and keeps the screen open. A right password, or an SMS code sent by the
 * backend, stores the token and the driver. Registering a new phone first rejects a password that
 * breaks the pattern, then logs in with a valid one. Registering a phone that already exists is
 * refused. The type and click helpers act directly on views found by id.
 */
package com.hikvision.park.loginregister.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static park.backend.BackendRule.awaitToast;

import android.app.Activity;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.loginregister.register.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import park.backend.BackendRule;

/** Logging in with a password or an SMS code, and registering. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * setText runs any TextWatchers on the field, so button enablement reacts as it would to
     * typing.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndStoresNoToken() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.password_et, "Wrong2020");
        click(login, R.id.login_btn);
        // The toast text is the backend's own message for a bad password.
        awaitToast("账号或密码错误");
        // With no stored token, getToken returns an empty string, not null.
        assertEquals("", AppPrefs.getToken(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightPasswordStoresTheTokenAndTheDriver() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.password_et, "Parking2020");
        click(login, R.id.login_btn);
        // The activity finishing marks a completed login; the stored values are read only after
        // that.
        BackendRule.await(login::isFinishing);
        assertFalse(AppPrefs.getToken(login).isEmpty());
        // 1001 is the driver id the backend returns for this phone.
        assertEquals(Long.valueOf(1001), AppPrefs.getDriverId(login));
        assertEquals("13800000001", AppPrefs.getPhoneNum(login));
        // the driver's default plate is the account's user info
        assertEquals("浙A12345", AccountManager.getInstance(login).getUserInfo().getPlateNo());
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the code tab before typing, so the SMS fields are the ones shown.
        click(login, R.id.code_login_tab);
        type(login, R.id.phone_et, "13800000002");
        click(login, R.id.verification_get_btn);
        // The backend keeps the code it sent, so the test reads it from there instead of from a
        // message.
        BackendRule.await(() -> backend.smsCode("13800000002") != null);
        type(login, R.id.verification_code_et, backend.smsCode("13800000002"));
        // The login button is enabled once a phone and a code are both filled in.
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(login, R.id.login_btn);
        BackendRule.await(login::isFinishing);
        assertEquals(Long.valueOf(1002), AppPrefs.getDriverId(login));
    }

    @Test
    public void registeringANewPhoneLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_et, "13900000009");
        click(register, R.id.verification_get_btn);
        BackendRule.await(() -> backend.smsCode("13900000009") != null);
        type(register, R.id.verification_code_et, backend.smsCode("13900000009"));
        // A password with no capitals or digits breaks the password pattern and gets the
        // password_pattern_illegal toast.
        type(register, R.id.password_et, "weakpassword");
        click(register, R.id.register_btn);
        awaitToast(register.getString(R.string.password_pattern_illegal));
        // The retry reuses the same activity and SMS code, so only the password changes between
        // the two attempts.
        type(register, R.id.password_et, "NewPass2020");
        click(register, R.id.register_btn);
        BackendRule.await(register::isFinishing);
        assertEquals("13900000009", AppPrefs.getPhoneNum(register));
        assertFalse(AppPrefs.getToken(register).isEmpty());
    }

    @Test
    public void registeringARegisteredPhoneIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_et, "13800000001");
        click(register, R.id.verification_get_btn);
        BackendRule.await(() -> backend.smsCode("13800000001") != null);
        type(register, R.id.verification_code_et, backend.smsCode("13800000001"));
        type(register, R.id.password_et, "NewPass2020");
        click(register, R.id.register_btn);
        // The refusal text comes from the backend, and no token is stored.
        awaitToast("该手机号已注册");
        assertEquals("", AppPrefs.getToken(register));
    }
}
