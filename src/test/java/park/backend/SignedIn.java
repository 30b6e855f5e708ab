package park.backend;

import android.content.Context;

import com.hikvision.park.common.util.AppPrefs;

import org.robolectric.RuntimeEnvironment;

/** Signs a seeded driver in, as a finished login leaves the app: a session and its tokens. */
public final class SignedIn {

    private SignedIn() {
    }

    public static Store.Driver as(BackendRule rule, String phone) {
        Store store = rule.backend().store();
        Store.Driver driver = store.driverByPhone(phone);
        String[] tokens = store.openSession(driver);
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.setToken(app, tokens[0]);
        AppPrefs.setRefreshToken(app, tokens[1]);
        AppPrefs.setDriverId(app, driver.id);
        return driver;
    }
}
