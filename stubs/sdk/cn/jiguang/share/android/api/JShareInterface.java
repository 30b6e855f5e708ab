/*
 * Stand-in for the JShare SDK (cn.jiguang.share.android.api.JShareInterface), which is not
 * served. Sharing and third-party sign-in go through the WeChat and QQ apps, which are not
 * rebuilt: the account signed in to a platform's app is a setting, the JSON of that platform's
 * OAuth reply stored under the platform's name (Wechat or QQ; WechatMoments uses Wechat's) in
 * the "jshare_stand_in" preferences. authorize answers with that identity and share succeeds
 * while one is set; with none, both fail with 40009, JShare's "client not installed" error.
 * Results arrive on the main thread.
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import java.util.HashMap;

public class JShareInterface {

    private static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static boolean debugMode;
    private static PlatformConfig platformConfig;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, PlatformConfig config) {
        appContext = context.getApplicationContext();
        platformConfig = config;
    }

    private static String identity(String platformName) {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("jshare_stand_in",
                Context.MODE_PRIVATE);
        String account = WechatMoments.Name.equals(platformName) ? Wechat.Name : platformName;
        return prefs.getString(account, null);
    }

    public static void authorize(String platformName, AuthListener listener) {
        Platform platform = new Platform(platformName);
        String originData = identity(platformName);
        MAIN.post(() -> {
            if (originData == null) {
                listener.onError(platform, Platform.ACTION_AUTHORIZING, ERROR_CLIENT_NOT_INSTALLED,
                        new IllegalStateException(platformName + " client not installed"));
            } else {
                listener.onComplete(platform, Platform.ACTION_AUTHORIZING,
                        new AccessTokenInfo(originData));
            }
        });
    }

    /** Nothing is kept from an authorization here, so there is nothing to remove. */
    public static void removeAuthorize(String platformName, AuthListener listener) {
    }

    /**
     * params are ignored in this stub, so nothing of the content reaches a platform; JShare hands
     * it to the platform's app.
     */
    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        boolean signedIn = identity(platformName) != null;
        MAIN.post(() -> {
            if (signedIn) {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>());
            } else {
                listener.onError(platform, Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                        new IllegalStateException(platformName + " client not installed"));
            }
        });
    }
}
