package park.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.common.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import park.backend.Backend;

/**
 * The app's start: runs the app from its launcher activity, as the manifest declares it, under
 * Robolectric, against the backend replacement on a loopback port (the DEBUG_MSP_URL setting
 * points at it). Prints the texts of the screen it reaches and saves a screenshot to
 * target/start.png. Run: mvn -q test -Dtest=AppStart (add -Dstart.returning=true to start as a
 * returning user, past the first-run pages).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports where the backend listens.
        Backend backend = Backend.start(0);
        try {
            // This is set before any activity is built, so the app's first request already goes to
            // the local backend.
            SPUtils.put(RuntimeEnvironment.getApplication(), "DEBUG_MSP_URL", backend.url());
            // Boolean.getBoolean reads a system property. When the property is absent the app
            // starts as on a first run.
            if (Boolean.getBoolean("start.returning")) {
                // what the guide and the permission page record on a first run
                SPUtils.put(RuntimeEnvironment.getApplication(), "GUIDE_VERSION", "1");
                SPUtils.put(RuntimeEnvironment.getApplication(), "IS_FIRST_OPEN_APP", false);
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            // The first match is taken. If the manifest declares no launcher, this get(0) throws.
            String launcher = launchers.get(0).activityInfo.name;
            System.out.println("launcher activity: " + launcher);
            Activity screen = run(launch.setClassName(RuntimeEnvironment.getApplication(), launcher));
            // follow the pages the app opens until one stays open
            for (int i = 0; i < 10; i++) {
                Activity current = screen;
                // Each page gets up to 5 seconds to finish itself before it counts as the screen
                // reached.
                long end = System.currentTimeMillis() + 5000;
                while (!current.isFinishing() && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                // One last idle runs work posted just before the deadline, so a page started at
                // the end is still seen.
                ShadowLooper.idleMainLooper();
                // a page that stays open is the screen reached; else the last page started is on top
                Intent top = current.isFinishing() ? shadowOf(current).getNextStartedActivity() : null;
                if (top == null) {
                    break;
                }
                System.out.println("opened: " + top.getComponent().getClassName());
                screen = run(top);
            }
            System.out.println("screen reached: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            View decor = screen.getWindow().getDecorView();
            // The decor view must already be laid out, because createBitmap throws on a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, which is the module root under mvn.
            File shot = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + shot.getAbsolutePath());
        } finally {
            // The backend is stopped in finally, so its port is released even when a step above
            // throws.
            backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity run(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // Hidden subtrees are skipped, whether INVISIBLE or GONE, so only what is on screen is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
