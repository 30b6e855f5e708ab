package com.hikvision.park.common.location.map.service;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * 检查系统定位服务是否开启
 */
public class LocationServiceHelper {

    /**
     * Null until the first report, so the first resume always reports; after that only a change of
     * state does.
     */
    private Boolean lastEnabled;

    /**
     * Reports the state when the fragment resumes, and again whenever it resumes with a different
     * state, e.g. after the user has switched location on in the system settings.
     */
    public void checkLocationService(Context context, Fragment fragment, LocationServiceCallback callback) {
        // The observer keeps only the application context, never the context passed in.
        Context appContext = context.getApplicationContext();
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME && !Boolean.valueOf(isEnabled(appContext)).equals(lastEnabled)) {
                report(appContext, callback);
            }
        });
    }

    private void report(Context context, LocationServiceCallback callback) {
        lastEnabled = isEnabled(context);
        callback.onChecked(lastEnabled);
    }

    private static boolean isEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as disabled.
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    public interface LocationServiceCallback {
        void onChecked(boolean enabled);
    }
}
