/*
 * Stand-in for the maker's application framework, which can't be had here: the application base
 * class with the static instance that the app reads as a Context.
 */
package hik.common.hi.framework.manager;

import android.app.Application;
import android.content.Context;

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
