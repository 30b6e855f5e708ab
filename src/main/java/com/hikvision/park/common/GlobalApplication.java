/*
 * Sets up process-wide libraries when the app process starts. A static block registers the default
 * pull-to-refresh header when the class loads, and attachBaseContext installs multidex. onCreate
 * then seeds and resets preferences, starts logging and crash capture, initializes Fresco,
 * registers with WeChat and loads UI config. Push, share and analytics setup is handed to a
 * separate thread so that onCreate does not wait for it.
 */
package com.hikvision.park.common;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.hikvision.common.logging.CrashLogger;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.util2.UiConfig;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.common.share.ShareHelper;
import com.hikvision.park.common.third.jpush.JPushHelper;
import com.hikvision.park.common.util.AccountManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.facebook.drawee.backends.pipeline.Fresco;

import hik.common.hi.framework.manager.HiFrameworkApplication;

public class GlobalApplication extends HiFrameworkApplication {

    static {
        // 下拉刷新默认样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            ClassicsHeader header = new ClassicsHeader(context);
            // Keeps the finished state on screen for 500 ms before the header retracts.
            header.setFinishDuration(500);
            return header;
        });
    }

    /**
     * Runs on a plain thread started from onCreate, so these three initializations may still be in
     * progress after onCreate has returned.
     */
    class InitTask implements Runnable {

        @Override
        public void run() {
            // 初始化极光推送
            JPushHelper.initPush(GlobalApplication.this, true);
            ShareHelper.init(GlobalApplication.this, false);
            Analytics.initWithDebug(GlobalApplication.this, false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex has to be installed here, after the base context is attached and before any
        // class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Writes 0L only when the key is missing, so a stored dealer id survives restarts.
        if (!SPUtils.contains(this, "driverDealerId")) {
            SPUtils.put(this, "driverDealerId", 0L);
        }
        // A stored DEBUG_MODE of 1 is used up on the next launch: the flag goes back to 0, the
        // debug keys are removed and the login is cleared, so debug settings never outlive a
        // restart.
        if ((int) SPUtils.get(this, "DEBUG_MODE", 0) == 1) {
            // 退出调试模式并清除调试配置和登录信息
            SPUtils.put(this, "DEBUG_MODE", 0);
            SPUtils.put(this, "driverDealerId", 0L);
            SPUtils.remove(this, "DEBUG_CITY");
            SPUtils.remove(this, "DEBUG_MSP_URL");
            SPUtils.remove(this, "UI_CONFIG_TYPE");
            AccountManager.getInstance(this).clearLoginInfo();
        }
        //初始化日志管理器
        PLog.initLogger("hipark");
        String crashDir = StoragePaths.crashDir;
        CrashLogger.getInstance().init(this, crashDir);
        //初始化图片加载
        Fresco.initialize(this);

        // 在子线程中初始化推送等组件
        new Thread(new InitTask()).start();
        // 初始化微信SDK
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // Runs after the debug reset, so any preferences it reads already reflect that reset.
        UiConfig.load(this);
    }
}
