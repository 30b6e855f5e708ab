/*
 * Started service that, given a download URL, an APK file name and an MD5, installs a matching
 * cached APK or starts a DownloadManager download, then stops itself after each command. The
 * download id is saved in shared preferences, so a later start can skip a download that is still
 * pending or running, or remove the old one before downloading again. Callers use startUpdate,
 * which builds the intent and the file name.
 */
package com.hikvision.park.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.InstallUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.AppVersionInfo;
import com.hikvision.park.common.storage.StoragePaths;

import java.io.File;

/**
 * App升级
 * 使用DownloadManager 下载新版本Apk文件
 *
 */
public class UpgradeService extends Service {

    /**
     * Obtained in onCreate; every later call in this service depends on it.
     */
    private DownloadManager downloadManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        prepareDownloadDir();
    }

    /**
     * Makes sure the upgrade directory exists before any command uses it; mkdir simply returns
     * false when it already exists.
     */
    private void prepareDownloadDir() {
        File dir = new File(StoragePaths.upgradeDir);
        if (dir.exists()) {
            String[] cachedApks = dir.list();
            if (cachedApks != null && cachedApks.length > 0) {
                dir.delete();
            }
        }
        dir.mkdir();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Thrown so that a null intent, which the system may deliver when it restarts the service,
        // fails loudly.
        if (intent == null) {
            PLog.e("Upgrade service intent is null");
            throw new RuntimeException("Upgrade service intent is null");
        }
        String downloadUrl = intent.getStringExtra(EXTRA_KEY_DOWNLOAD_URL);
        String apkName = intent.getStringExtra(EXTRA_KEY_APK_NAME);
        // Rejects names that could point outside the upgrade directory, such as "../x.apk" or
        // "a/b.apk", because the name is appended directly to the directory path.
        if (!isPlainFileName(apkName)) {
            PLog.e("Invalid apk name: " + apkName);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // An existing file whose MD5 matches the expected one installs at once, with no network
        // use.
        if (isApkReady(apkName, intent.getStringExtra(EXTRA_KEY_APK_MD5))) {
            String filePath = StoragePaths.upgradeDir + apkName;
            Uri uri = Uri.parse("file://" + filePath);
            InstallUtils.installApk(this, uri);
        } else {
            // 0 means no download has been recorded.
            long downloadId = (long) SPUtils.get(getApplicationContext(),
                    "DOWNLOAD_ID", 0L);
            // 如果已经在下载, 则忽略此下载请求
            if (0L != downloadId && isDownloadActive(downloadId)) {
                PLog.d("Apk is downloading ...");
            } else {
                if (0L != downloadId) {
                    // 移除之前的下载任务, 重新下载
                    downloadManager.remove(downloadId);
                }
                // 清空升级目录文件
                FileUtils.deleteAllChildFiles(new File(StoragePaths.upgradeDir));
                // Deleting the leftover files first keeps a stale partial APK from being mistaken
                // for the new one.
                startDownload(downloadUrl, apkName);
            }
        }
        // Stops after every command, because DownloadManager carries on with the download
        // independently of this service.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True only for pending or running; paused, failed, finished or unknown ids, and query errors,
     * all give false and lead to a fresh download.
     */
    private boolean isDownloadActive(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                return DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status;
            }
        } catch (Exception e) {
            PLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Example: "Park-2.0.0.apk" passes, while "", "..", "a/b.apk" and "a\b.apk" fail; the final
     * getName check catches anything else that File would split into parts.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name)
                && !".".equals(name)
                && !"..".equals(name)
                && name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && name.equals(new File(name).getName());
    }

    /**
     * Any MD5 mismatch, such as a partly written file, counts as not ready.
     */
    private boolean isApkReady(String apkName, String md5) {
        String filePath = StoragePaths.upgradeDir + apkName;
        File f = new File(filePath);
        if (f.exists()) {
            if (TextUtils.equals(md5, MD5Utils.getMD5(f))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saving the id is what lets later starts detect or remove this download.
     */
    private void startDownload(String downloadUrl, String apkName) {
        long downloadId = enqueueDownload(downloadUrl, apkName);
        SPUtils.put(getApplicationContext(),
                "DOWNLOAD_ID", downloadId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Allows mobile and Wi-Fi, shows a notification while it runs, and saves under the app's
     * external files directory at HiPark/Upgrade/ plus the name.
     */
    private long enqueueDownload(String url, String apkName) {
        DownloadManager.Request request =
                new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(getString(R.string.app_update_format, getString(com.hikvision.common.R.string.app_name)));
        request.setDescription(apkName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalFilesDir(this, "HiPark",
                "Upgrade/" + apkName);
        return downloadManager.enqueue(request);
    }

    /**
     * Builds the file name as name-version.apk; for example, apk name "Park" and version name
     * "2.0.0" give "Park-2.0.0.apk".
     */
    public static void startUpdate(Context context, AppVersionInfo versionInfo) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra(EXTRA_KEY_DOWNLOAD_URL, versionInfo.getDownloadUrl());
        intent.putExtra(EXTRA_KEY_APK_NAME,
                versionInfo.getApkName() + "-" + versionInfo.getVersionName() + ".apk");
        intent.putExtra(EXTRA_KEY_APK_MD5, versionInfo.getApkMd5());
        context.startService(intent);
    }

    /**
     * Intent extra keys shared by startUpdate and onStartCommand.
     */
    private static final String EXTRA_KEY_DOWNLOAD_URL = "download_url";

    private static final String EXTRA_KEY_APK_NAME = "apk_name";

    private static final String EXTRA_KEY_APK_MD5 = "apk_md5";
}
