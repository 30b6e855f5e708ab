/*
 * Drives the profile screen of a logged-in driver through two flows, each fed by codes the backend
 * rule records per phone. Changing the phone number first fails with a code that cannot be the
 * real one, then succeeds with the real code. After that the stored phone and the profile show the
 * new number. Setting a password uses the code sent to the driver's own phone, which the screen
 * shows formatted and locked. The new password is then proven by logging in with it.
 */
package com.hikvision.park.user;

import static com.hikvision.park.setting.account.AccountTestSupport.click;
import static com.hikvision.park.setting.account.AccountTestSupport.openStarted;
import static com.hikvision.park.setting.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.setting.account.PhoneNumChangeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The profile screen and what it leads to: changing the phone number and setting a password. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Polls through the backend rule until the view shows exactly the given text.
     */
    private static void awaitText(TextView view, String text) {
        BackendRule.await(() -> text.equals(view.getText().toString()));
    }

    @Test
    public void phoneChangesOnlyWithTheNewPhonesCode() {
        LoggedIn.as("13800000001", "Parking2020");
        // The controller is kept, not just the activity, so the test can pause and resume the
        // profile later.
        ActivityController<UserInfoEditActivity> profile = Robolectric.buildActivity(UserInfoEditActivity.class).setup();
        awaitText(profile.get().findViewById(R.id.phone_tv), "13800000001");
        click(profile.get(), R.id.phone_layout);
        PhoneNumChangeActivity change = openStarted(PhoneNumChangeActivity.class);
        type(change, R.id.phone_num_et, "13900000001");
        // The code goes to the new number, so that is where the test reads it.
        click(change, R.id.verification_get_btn);
        BackendRule.await(() -> backend.smsCode("13900000001") != null);
        String code = backend.smsCode("13900000001");
        // A wrong code that always differs from the real one: if the real code is 000000 the test
        // types 111111, otherwise 000000.
        type(change, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
        click(change, R.id.submit_modification_btn);
        BackendRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejected code the driver is still found by the old number.
        assertNotNull(backend.backend().store().driverByPhone("13800000001"));

        type(change, R.id.verification_code_et, code);
        click(change, R.id.submit_modification_btn);
        BackendRule.await(change::isFinishing);
        assertEquals(change.getString(R.string.phone_num_change_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", AppPrefs.getPhoneNum(change));
        // Drives the profile through pause and resume; the test expects it to show the new number
        // afterwards.
        profile.pause().resume();
        awaitText(profile.get().findViewById(R.id.phone_tv), "13900000001");
    }

    @Test
    public void passwordIsSetWithTheCodeSentToTheDriversPhone() {
        LoggedIn.as("13800000002", "Driver2020");
        UserInfoEditActivity profile = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        click(profile, R.id.password_layout);
        RetrievePasswordActivity setPassword = openStarted(RetrievePasswordActivity.class);
        TextView phone = setPassword.findViewById(R.id.register_account_et);
        // The screen shows the phone in 3-4-4 groups and disables the field, so the code can only
        // go to the driver's own number.
        assertEquals("138 0000 0002", phone.getText().toString());
        assertFalse(phone.isEnabled());
        click(setPassword, R.id.verification_get_btn);
        BackendRule.await(() -> backend.smsCode("13800000002") != null);
        type(setPassword, R.id.verification_code_et, backend.smsCode("13800000002"));
        type(setPassword, R.id.password_et, "Changed2021");
        click(setPassword, R.id.login_btn);
        BackendRule.await(setPassword::isFinishing);
        assertEquals(setPassword.getString(R.string.setting_password_success), ShadowToast.getTextOfLatestToast());

        // Clears the stored token, then logs in with the new password, so the test ends by proving
        // the password set above.
        AppPrefs.setToken(profile, "");
        LoggedIn.as("13800000002", "Changed2021");
    }
}
