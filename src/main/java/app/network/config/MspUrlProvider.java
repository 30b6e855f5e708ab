package app.network.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hikvision.common.util.SPUtils;

import java.util.Collections;
import java.util.List;

/**
 * The backend's address: the DEBUG_MSP_URL setting when it is set, else the app's default server.
 */
public class MspUrlProvider {

    private static final String DEFAULT_MSP_URL = "https://msp.example.com/";

    public static String getMspUrl(Context context) {
        // An empty value or a missing key falls back to the default server.
        String debugUrl = (String) SPUtils.get(context, "DEBUG_MSP_URL", "");
        return TextUtils.isEmpty(debugUrl) ? DEFAULT_MSP_URL : debugUrl;
    }

    /**
     * The base URL that the API paths are resolved against; it always ends with a slash.
     */
    public static String getBaseUrl(Context context) {
        String url = getMspUrl(context);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The hosts whose pages the app's web views may open.
     */
    public static List<String> getSafeHosts(Context context) {
        // Only the host, without scheme or port, so a debug URL changes the allowed host too.
        return Collections.singletonList(Uri.parse(getBaseUrl(context)).getHost());
    }
}
