package hik.common.hi.framework.manager;

import android.app.Application;
import android.content.Context;

/**
 * The maker's application base class: it keeps the application, for code that needs a Context
 * and has none.
 */
public class HiFrameworkApplication extends Application {

    private static HiFrameworkApplication instance;

    public static HiFrameworkApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }
}
