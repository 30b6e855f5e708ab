package park.backend;

import android.content.Context;

import com.hikvision.common.util.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend replacement once, gives each test its seeded state, and points the app at it
 * through the DEBUG_MSP_URL setting. The app's singletons are dropped so that each test's
 * application builds its own.
 */
public class BackendRule extends ExternalResource {

    /**
     * Static, so the backend starts once for all test classes and is only reset between tests.
     */
    private static Backend backend;

    public Backend backend() {
        return backend;
    }

    @Override
    protected void before() throws Throwable {
        if (backend == null) {
            backend = Backend.start(0);
        }
        backend.reset();
        Context app = RuntimeEnvironment.getApplication();
        // Written before any page starts, so the app's requests go to this backend.
        SPUtils.put(app, "DEBUG_MSP_URL", backend.url());
        // These singletons are cleared so they are rebuilt with this test's settings and login. A
        // class not found is skipped, but a missing instance field fails the test.
        for (String name : new String[]{"com.hikvision.park.common.remote.ParkRequestManager",
                "com.hikvision.park.common.util.AccountManager"}) {
            try {
                Field instance = Class.forName(name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ClassNotFoundException ignored) {
                // not in the build yet
            }
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time. The 10 ms sleep gives background threads, such as
        // network calls, time to deliver.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs the work posted along with the change that met the condition.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the latest toast reads the text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last SMS code the backend's gateway sent to the phone. */
    public String smsCode(String phone) {
        String code = null;
        for (String line : backend.log()) {
            if (line.startsWith("SMS to " + phone + ":")) {
                // The last six characters are the code, matching the "%06d" line the backend logs.
                // A later SMS overwrites an earlier one, so the newest code wins.
                code = line.substring(line.length() - 6);
            }
        }
        return code;
    }
}
