/*
 * Runs ParkRequestManager against the BackendRule backend. When a token has expired, one refresh
 * happens, both stored tokens change, and the original request is repeated and succeeds. With no
 * active network, the request fails with NoNetworkException and the backend log stays empty. The
 * await helper turns a Single into either a returned value or a thrown error.
 */
package com.hikvision.park.common.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.hikvision.park.common.util.AppPrefs;

import app.network.exception.NoNetworkException;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Requests, tokens and errors between ParkRequestManager and the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ParkRequestManagerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Subscribes once through test(), waits for a value or an error, and rethrows the first error
     * unwrapped, so callers can catch a specific exception type.
     */
    private static <T> T await(Single<T> single) throws Throwable {
        TestObserver<T> observer = single.test();
        BackendRule.await(() -> observer.valueCount() + observer.errorCount() > 0);
        if (observer.errorCount() > 0) {
            throw observer.errors().get(0);
        }
        return observer.values().get(0);
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheRequestRepeated() throws Throwable {
        LoggedIn.as("13800000001", "Parking2020");
        String token = AppPrefs.getToken(app);
        String refreshToken = AppPrefs.getRefreshToken(app);
        // Expires the tokens that login just stored, so the next request must go through a
        // refresh.
        backend.backend().store().expireTokens();

        assertEquals("13800000001", await(ParkRequestManager.getInstance(app).getLoginInfo()).getPhone());
        assertNotEquals(token, AppPrefs.getToken(app));
        assertNotEquals(refreshToken, AppPrefs.getRefreshToken(app));
        // Counts backend log entries that end in refreshToken; a count of exactly 1 shows the
        // refresh was not repeated.
        long refreshes = backend.backend().log().stream().filter(l -> l.endsWith("refreshToken")).count();
        assertEquals(1, refreshes);
    }

    @Test
    public void noNetworkFailsBeforeAnyRequest() throws Throwable {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the device look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            await(ParkRequestManager.getInstance(app).getCitys());
            throw new AssertionError("request passed");
        } catch (NoNetworkException expected) {
            // The empty log shows the network check failed the request before anything reached the
            // backend.
            assertTrue(backend.backend().log().isEmpty());
        }
    }
}
