/*
 * Maps the app's integer platform codes to JShare platform names and forwards authorize and
 * cancel-authorize calls to JShareInterface. init sets debug mode and registers the QQ and WeChat
 * app credentials, and must run before either call.
 */
package com.hikvision.park.common.share;

import android.content.Context;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jiguang.share.wechat.Wechat;

public class ShareHelper {

    /**
     * Only code 1 maps to WeChat; any other code yields an empty name, which is passed to
     * JShareInterface as is.
     */
    private static String platformName(int platform) {
        String platformName;
        switch (platform) {
            // 微信
            case 1:
                platformName = Wechat.Name;
                break;
            default:
                platformName = "";
        }
        return platformName;
    }

    public static void authorize(int platform, AuthListener listener) {
        JShareInterface.authorize(platformName(platform), listener);
    }

    public static void cancelAuthorize(int platform) {
        JShareInterface.removeAuthorize(platformName(platform), null);
    }

    public static void init(Context context, boolean debug) {
        JShareInterface.setDebugMode(debug);
        PlatformConfig platformConfig = new PlatformConfig();
        // QQ
        platformConfig.setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // 微信
        platformConfig.setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // 注册
        JShareInterface.init(context, platformConfig);
    }
}
