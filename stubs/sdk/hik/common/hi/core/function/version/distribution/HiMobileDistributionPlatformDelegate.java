/*
 * Stand-in (see HiVersion): fetches the app's latest version record from the distribution
 * platform, which the backend replacement serves at distribution/v1/apps/{package}/latest on the
 * backend's address.
 */
package hik.common.hi.core.function.version.distribution;

import android.content.Context;

import com.google.gson.Gson;

import app.network.config.MspUrlProvider;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HiMobileDistributionPlatformDelegate {

    /** The latest record, or null when the platform can't be reached. */
    public DistributionXmlAppInfo fetchLatest() {
        Context context = HiFrameworkApplication.getInstance();
        try {
            URL url = new URL(MspUrlProvider.getBaseUrl(context) + "distribution/v1/apps/"
                    + context.getPackageName() + "/latest");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            try (InputStream in = connection.getInputStream()) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        DistributionXmlAppInfo.class);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
