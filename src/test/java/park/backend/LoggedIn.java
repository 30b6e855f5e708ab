package park.backend;

import android.content.Context;

import com.hikvision.park.common.util.AppPrefs;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs a seeded driver in for the tests that start past the login: a backend session, kept in
 * the app the way a login keeps it (tokens, driver id, phone).
 */
public final class LoggedIn {

    private LoggedIn() {
    }

    public static Store.Driver as(BackendRule rule, String phone) {
        Store.Driver driver = rule.backend().store().driverByPhone(phone);
        String[] tokens = rule.backend().store().openSession(driver);
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.setToken(app, tokens[0]);
        AppPrefs.setRefreshToken(app, tokens[1]);
        AppPrefs.setDriverId(app, driver.id);
        AppPrefs.setPhoneNum(app, driver.phone);
        return driver;
    }
}
