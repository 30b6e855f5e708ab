/*
 * Keeps the signed-in driver's session in shared preferences behind one process-wide instance.
 * saveUserInfo stores the plate record as Gson JSON, and getUserInfo and isLoggedIn read it back;
 * hasToken and getDriverId read other stored values through AppPrefs. logout tears the session
 * down in this order: it updates the badge using the current driver id, removes the stored login
 * keys, cancels any third-party authorization, then clears push tags and stops push.
 */
package com.hikvision.park.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hikvision.common.badge.BadgeUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.share.ShareHelper;
import com.hikvision.park.common.third.jpush.JPushHelper;

public class AccountManager {

    public static boolean sEnabled = true;

    @SuppressLint("StaticFieldLeak")
    private static AccountManager instance;
    private final Context appContext;

    private AccountManager(Context context) {
        // Holding the application context rather than the caller's keeps the static instance from
        // pinning an Activity; the first caller's context is the one kept.
        appContext = context.getApplicationContext();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * 清除登录信息
     */
    public void clearLoginInfo() {
        SPUtils.remove(appContext, "token");
        SPUtils.remove(appContext, "refreshToken");
        SPUtils.remove(appContext, "DRIVER_ID");
        SPUtils.remove(appContext, "NOTIFY_ID");
        // Plate info is blanked rather than removed; Gson parses an empty string to null, so
        // afterwards getUserInfo returns null and isLoggedIn is false.
        AppPrefs.setPlateInfo(appContext, "");
    }

    /**
     * 设置登录用户为当前用户
     *
     * @param plateInfo
     */
    public void saveUserInfo(PlateInfo plateInfo) {
        String plateInfoJson = new Gson().toJson(plateInfo);
        AppPrefs.setPlateInfo(appContext, plateInfoJson);
    }

    /**
     * 获取保存的用户信息
     *
     * @return 当前用户不存在则返回null
     */
    public PlateInfo getUserInfo() {
        String plateInfoJson = AppPrefs.getPlateInfo(appContext);
        return new Gson().fromJson(plateInfoJson, PlateInfo.class);
    }

    /**
     * 获取登录用户Id
     *
     * @return
     */
    public Long getDriverId() {
        return AppPrefs.getDriverId(appContext);
    }

    /**
     * @return 判断是否已经登录过
     */
    public boolean isLoggedIn() {
        PlateInfo plateInfo = getUserInfo();
        // Login is judged by the stored plate record having a non-empty plate number, independent
        // of whether hasToken is true.
        return plateInfo != null && !TextUtils.isEmpty(plateInfo.getPlateNo());
    }

    /**
     * 判断是否保存过Token
     *
     * @return
     */
    public boolean hasToken() {
        String token = AppPrefs.getToken(appContext);
        return !TextUtils.isEmpty(token);
    }

    /**
     * 登出
     */
    public void logout() {
        //更新角标
        BadgeUtils.updateBadage(appContext, 2, getDriverId());
        //清除登录保存的信息
        clearLoginInfo();
        //清除第三方授权
        if (SPUtils.contains(appContext, "AUTH_TYPE")) {
            // The contains check comes first, so the 0 default is never what reaches
            // cancelAuthorize; removing the key afterwards makes a second logout skip this block.
            Integer authType = (Integer) SPUtils.get(appContext, "AUTH_TYPE", 0);
            ShareHelper.cancelAuthorize(authType);
            SPUtils.remove(appContext, "AUTH_TYPE");
        }
        //清除推送Tag,停止推送
        JPushHelper.cleanTags(appContext);
        JPushHelper.stopPush(appContext);
    }
}
