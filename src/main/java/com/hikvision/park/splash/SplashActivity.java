/*
 * Splash screen that, on each start, logs the launch, refreshes the login token in the background
 * when signed in, and checks for a newer app version. The upgrade check alone decides how the
 * splash ends: no update, or a failed check, schedules a one-second timer, while an available
 * update opens a dialog whose answer starts the download, waits the same second, or simply closes.
 * The disposables and the timer are shared state released in onDestroy. Leaving opens the home
 * page together with, when needed, the guide and permission description pages as one stack.
 */
package com.hikvision.park.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.AppVersionInfo;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.remote.ParkRequestManager;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.third.jpush.JPushHelper;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.permissiondesc.PermissionDescriptionActivity;
import com.hikvision.park.upgrade.AppUpdateChecker;
import com.hikvision.park.upgrade.UpgradeService;

import app.network.exception.ApiException;
import app.network.exception.NoNetworkException;

import hik.common.hi.core.function.version.HiVersion;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import hik.common.hi.core.function.version.distribution.HiMobileDistributionPlatformDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 * <p>
 * 1.已登录时刷新登录令牌, 并检查更新
 * 2.停留1s
 * 3.跳转到首页, 按需加入GuideActivity和权限说明页
 *
 */
public class SplashActivity extends BaseActivity {

    /**
     * Holds the token refresh and upgrade check subscriptions so onDestroy can dispose both.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private ParkRequestManager helper;

    /**
     * At most one pending timer: scheduleSplashEnd cancels the previous one before replacing it.
     */
    private Timer splashTimer;

    @Override
    protected void initView() {
        helper = ParkRequestManager.getInstance(this);
        // Sets the same version delegate that AppUpdateChecker sets again before each query.
        HiVersion.getInstance().setVersionDelegate(new HiMobileDistributionPlatformDelegate());
        // 删除关闭消息通知提示的标记
        SPUtils.remove(this, "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        // 沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops results from reaching a destroyed activity, and cancelling the timer
        // keeps startNextPages from running after destruction.
        disposables.dispose();
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, so coming back to this activity repeats the token refresh and the
        // upgrade check.
        super.onStart();
        logAppStart();
        refreshLoginToken();
        checkAppUpgrade();
    }

    private void logAppStart() {
        PLog.i("app start, version code:[10004], version name:[1.0.4], build time:[202007311516], baseline version:[V2.1]");
    }

    private void checkAppUpgrade() {
        disposables.add(AppUpdateChecker.checkLatestVersion(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionInfo -> {
                    // Example: with no newer version the emitted info has needUpdate false, so the
                    // splash ends after 1000 ms.
                    if (versionInfo.isNeedUpdate()) {
                        showUpdateDialog(versionInfo);
                    } else {
                        scheduleSplashEnd(1000);
                    }
                }, e -> {
                    // A failed check is logged through logLoginError and does not block entry.
                    logLoginError(e);
                    scheduleSplashEnd(1000);
                }));
    }

    private void startNextPages() {
        List<Intent> intents = new ArrayList<>();
        // 首页
        Intent intentHome = new Intent(this, MainActivity.class);
        // NEW_TASK lets the stack begin a fresh task, since this activity finishes right after
        // launching it.
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.add(intentHome);
        // 如果当前GuideActivity版本与历史记录不一致, 则加入GuideActivity
        String currentGuideVersion = (String) SPUtils.get(getApplicationContext(),
                "GUIDE_VERSION", "");
        // Any stored guide version other than "1", including when none is stored, adds the guide
        // page.
        if (!TextUtils.equals(currentGuideVersion, "1")) {
            intents.add(new Intent(this, GuideActivity.class));
        }

        // 如果是首次进入App, 则加入权限说明页
        boolean isFirstOpenApp =
                (Boolean) SPUtils.get(getApplicationContext(),
                        "IS_FIRST_OPEN_APP", true);
        // Defaults to true when no flag is stored, so a fresh install adds the permission page.
        if (isFirstOpenApp) {
            intents.add(new Intent(this, PermissionDescriptionActivity.class));
        }

        // startActivities puts the last intent on top, so the permission page shows first, then
        // the guide, then home as each is closed.
        startActivities(intents.toArray(new Intent[intents.size()]));
    }

    private void showUpdateDialog(AppVersionInfo versionInfo) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        Bundle args = new Bundle();
        args.putSerializable("update_info", versionInfo);
        dialog.setArguments(args);
        // Confirm, not forced: start the download, open the next pages, finish. Decline, not
        // forced: wait one second. Forced, either answer: only finish.
        dialog.setCallback(isConfirm -> {
            if (isConfirm) {
                UpgradeService.startUpdate(this, versionInfo);
                // Optional updates let the user into the app while the download runs; forced ones
                // only close the splash.
                if (versionInfo.getIsForce() != 1) {
                    startNextPages();
                }
            } else if (versionInfo.getIsForce() != 1) {
                // The return skips finish here; the timer's task finishes the activity after
                // opening the pages.
                scheduleSplashEnd(1000);
                return;
            }
            finish();
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Chooses the message by error type: the server message for API errors, a no-network string,
     * or a generic server-or-network string; the stack trace is logged in every case.
     */
    private void logLoginError(Throwable t) {
        if (t instanceof ApiException) {
            PLog.e("Login failed at app start, " + ((ApiException) t).getErrorMsg());
        } else if (t instanceof NoNetworkException) {
            PLog.e("Login failed at app start, " + getString(R.string.network_not_connected));
        } else {
            PLog.e("Login failed at app start, " + getString(R.string.server_or_network_error));
        }
        PLog.e(t);
    }

    /**
     * The task runs on the Timer's own thread, not the main thread.
     */
    private void scheduleSplashEnd(int timeout) {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 进入相应页面
                startNextPages();
                finish();
            }
        }, timeout);
    }

    private void refreshLoginToken() {
        // Skipped when logged out, and the outcome never delays leaving the splash.
        if (accountHelper.isLoggedIn()) {
            String oldRefreshToken = AppPrefs.getRefreshToken(this);
            AuthRequest request = new AuthRequest();
            request.setRefreshToken(oldRefreshToken);
            // On success both tokens are replaced together and the push registration is synced
            // again.
            disposables.add(helper.refreshToken(request).subscribe(info -> {
                AppPrefs.setToken(this, info.getToken());
                AppPrefs.setRefreshToken(this, info.getRefreshToken());
                JPushHelper.syncPushInfo(getApplicationContext());
            }, throwable -> {
                // Only API errors with codes 209, 401 or 215 log the user out; every other failure
                // keeps the session and is just logged.
                if (throwable instanceof ApiException) {
                    int errorCode = ((ApiException) throwable).getErrorCode();
                    // 以下错误码时退出登录
                    if (errorCode == 209
                            || errorCode == 401
                            || errorCode == 215) {
                        accountHelper.logout();
                    }
                }
                logLoginError(throwable);
            }));
        }
    }
}
