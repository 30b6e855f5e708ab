/*
 * Wraps the version service in a Single that compares the installed version name with the latest
 * published one and emits an AppVersionInfo saying whether and how to update. The lookup runs
 * inside create, so it runs on whichever scheduler the subscriber chooses, and SplashActivity
 * subscribes on the IO scheduler.
 */
package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AppUtils;
import com.hikvision.park.common.api.bean.AppVersionInfo;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import hik.common.hi.core.function.version.HiVersion;
import hik.common.hi.core.function.version.distribution.DistributionXmlAppInfo;
import hik.common.hi.core.function.version.distribution.HiMobileDistributionPlatformDelegate;

public class AppUpdateChecker {

    public static Single<AppVersionInfo> checkLatestVersion(Context context) {
        // Read right away, on the calling thread, before anyone subscribes.
        final String currentVersion = AppUtils.getVersionName(context);
        HiVersion hiVersion = HiVersion.getInstance();
        hiVersion.setVersionDelegate(new HiMobileDistributionPlatformDelegate());
        return Single.create((SingleOnSubscribe<AppVersionInfo>) emitter -> {
            String latestVersion = hiVersion.getLatestVersion();
            final boolean needUpgrade = hiVersion.isNeedUpgrade(currentVersion, latestVersion);
            PLog.d("latest version : " + latestVersion + ", current version : " + currentVersion +
                    ",is need upgrade: " + needUpgrade);
            AppVersionInfo versionInfo = new AppVersionInfo();
            // Starts as no update, so an upgrade verdict without details from getLatestVersionInfo
            // still emits a no-update result.
            versionInfo.setNeedUpdate(false);
            if (needUpgrade) {
                DistributionXmlAppInfo appInfo = hiVersion.getLatestVersionInfo();
                if (appInfo != null) {
                    versionInfo.setNeedUpdate(true);
                    versionInfo.setApkMd5(appInfo.plugfileMD5);
                    versionInfo.setApkName(appInfo.displayName);
                    versionInfo.setDownloadUrl(appInfo.address);
                    versionInfo.setUpdateLog(appInfo.updateInfo);
                    // 配置了最低版本号时为强制更新
                    versionInfo.setIsForce(TextUtils.isEmpty(appInfo.minVersionCode) ? 0 : 1);
                    // The numeric code is stored as a string, e.g. 10005 becomes "10005".
                    versionInfo.setVersionCode(String.valueOf(appInfo.versionCode));
                    versionInfo.setVersionName(appInfo.versionName);
                }
            }
            // An exception thrown by the lookup inside create reaches the subscriber as an error
            // instead of this success.
            emitter.onSuccess(versionInfo);
        });
    }
}
