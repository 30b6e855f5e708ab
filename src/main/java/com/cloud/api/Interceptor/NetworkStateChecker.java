/*
 * Checks connectivity with the platform ConnectivityManager, counting the network as available
 * when there is an active network that is connected or still connecting.
 */
package com.cloud.api.Interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateChecker implements ConnectivityChecker {
    private final Context context;

    public NetworkStateChecker(Context context) {
        // Keeps the application context, so an activity passed in is not held for the checker's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
