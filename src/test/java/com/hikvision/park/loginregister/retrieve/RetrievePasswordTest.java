/*
 * Covers retrieving a forgotten password, starting from the login screen. The phone typed on the
 * login screen is carried over to the retrieve screen, where it shows grouped in blocks. With the
 * SMS code and a valid new password, the retrieve screen logs the driver in and returns RESULT_OK.
 * Logging in again with the new password then works. A password that breaks the pattern is refused
 * with no resetPassword call reaching the backend. An unregistered phone gets no code; instead a
 * dialog offers registration and passes the phone on.
 */
package com.hikvision.park.loginregister.retrieve;

import static com.hikvision.park.setting.account.AccountTestSupport.click;
import static com.hikvision.park.setting.account.AccountTestSupport.openStarted;
import static com.hikvision.park.setting.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.loginregister.register.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Retrieving a forgotten password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Opens the retrieve screen from the login screen's forgotten-password link. */
    private RetrievePasswordActivity openFromLogin(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, phone);
        // The forgotten-password link starts the retrieve screen, which openStarted then builds.
        click(login, R.id.forget_password_tv);
        return openStarted(RetrievePasswordActivity.class);
    }

    /** Asks for the SMS code and types it in with the new password. */
    private void fillIn(RetrievePasswordActivity retrieve, String phone, String password) {
        click(retrieve, R.id.verification_get_btn);
        BackendRule.await(() -> backend.smsCode(phone) != null);
        type(retrieve, R.id.verification_code_et, backend.smsCode(phone));
        type(retrieve, R.id.password_et, password);
    }

    @Test
    public void smsCodeSetsTheNewPasswordAndLogsIn() {
        RetrievePasswordActivity retrieve = openFromLogin("13800000002");
        // The phone typed on the login screen shows here grouped 3-4-4.
        assertEquals("138 0000 0002", retrieve.<android.widget.TextView>findViewById(R.id.register_account_et)
                .getText().toString());
        fillIn(retrieve, "13800000002", "NewPass2021");
        // Setting the flag false before the click lets the check below show that a successful
        // retrieve turns it back on.
        AccountManager.sEnabled = false;  // as the main screen leaves it once it has asked for the unread count
        click(retrieve, R.id.login_btn);
        BackendRule.await(retrieve::isFinishing);
        // RESULT_OK tells the login screen that started this one that the driver is now logged in.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(retrieve).getResultCode());
        assertEquals(Long.valueOf(1002), AppPrefs.getDriverId(retrieve));
        assertTrue(AccountManager.sEnabled);

        // Clearing the token and logging in with the new password shows the backend really stored
        // it.
        AppPrefs.setToken(retrieve, "");
        LoggedIn.as("13800000002", "NewPass2021");
        assertFalse(AppPrefs.getToken(retrieve).isEmpty());
    }

    @Test
    public void passwordBreakingThePatternIsRefused() {
        RetrievePasswordActivity retrieve = openFromLogin("13800000002");
        fillIn(retrieve, "13800000002", "newpass2021");
        click(retrieve, R.id.login_btn);
        // No backend wait is needed here, so idling the looper is enough for the toast to show.
        ShadowLooper.idleMainLooper();
        assertEquals(retrieve.getString(R.string.password_pattern_illegal), ShadowToast.getTextOfLatestToast());
        assertFalse(retrieve.isFinishing());
        // No log entry ends in resetPassword, so the refusal happened before any request was sent.
        assertTrue(backend.backend().log().stream().noneMatch(l -> l.endsWith("resetPassword")));
    }

    @Test
    public void unregisteredPhoneOffersRegistration() {
        RetrievePasswordActivity retrieve = openFromLogin("13900000009");
        click(retrieve, R.id.verification_get_btn);
        // Waiting for positive_btn as well keeps a dialog without that button from ending the
        // wait.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn) != null);
        // No code is recorded for the unregistered phone, so asking for one sent no SMS.
        assertEquals(null, backend.smsCode("13900000009"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Intent register = Shadows.shadowOf(retrieve).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register screen receives the phone in the phone extra, so the driver does not type
        // it again.
        assertEquals("13900000009", register.getStringExtra("phone"));
    }
}
