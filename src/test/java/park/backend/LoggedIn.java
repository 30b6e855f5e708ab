package park.backend;

import android.app.Activity;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.loginregister.login.LoginActivity;

import org.robolectric.Robolectric;

/**
 * Logs a driver in the way the user does, on the login page with the phone and the password, for
 * the tests of pages behind the login.
 */
public final class LoggedIn {

    private LoggedIn() {
    }

    public static void as(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_et)).setText(phone);
        ((TextView) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // Wrong credentials keep the page open, so await fails with an AssertionError after ten
        // seconds.
        BackendRule.await(login::isFinishing);
    }
}
