/*
 * Stores app-wide values through SPUtils, each under a fixed key with a typed default: auth type,
 * login and refresh tokens, driver id, phone number, located city, plate info and a notification
 * id counter. Only the unread message count has a key that depends on another stored value, the
 * driver id, so it must be read and written after the current driver id is set. Getters cast the
 * stored object to the type of their default, so a key must be written with the same type it is
 * read with.
 */
package com.hikvision.park.common.util;

import android.content.Context;

import com.hikvision.common.util.SPUtils;

/**
 * Desc：App 持久化
 */
public class AppPrefs {

    private static final String AUTH_TYPE = "AUTH_TYPE";

    private static final String NOTIFY_ID = "NOTIFY_ID";
    private static final String DRIVER_ID = "DRIVER_ID";
    private static final String PHONE_NUM = "PHONE_NUM";
    private static final String LOCATE_CITY = "LOCATE_CITY";
    private static final String TOKEN = "token";
    private static final String REFRESH_TOKEN = "refreshToken";
    /**
     * Prefix only; the driver id is appended to form the real key, e.g. driver 42 gives
     * UNREAD_MESSAGE_COUNT_42.
     */
    private static final String UNREAD_MESSAGE_COUNT = "UNREAD_MESSAGE_COUNT_";
    private static final String PLATE_INFO = "PLATE_INFO";

    /**
     * 获取认证类型，未设置时为-1
     */
    public static int getAuthType(Context context) {
        return (int) SPUtils.get(context, AUTH_TYPE, -1);
    }

    public static void setAuthType(Context context, int authType) {
        SPUtils.put(context, AUTH_TYPE, authType);
    }

    /**
     * 获取登录token
     *
     * @param context 上下文
     * @return token
     */
    public static String getToken(Context context) {
        return (String) SPUtils.get(context, TOKEN, "");
    }

    /**
     * 设置登录token
     *
     * @param context 上下文
     * @param token   token
     */
    public static void setToken(Context context, String token) {
        SPUtils.put(context, TOKEN, token);
    }

    /**
     * 获取刷新token
     *
     * @param context 上下文
     * @return 刷新token
     */
    public static String getRefreshToken(Context context) {
        return (String) SPUtils.get(context, REFRESH_TOKEN, "");
    }

    /**
     * 设置刷新token
     *
     * @param context      上下文
     * @param refreshToken 刷新token
     */
    public static void setRefreshToken(Context context, String refreshToken) {
        SPUtils.put(context, REFRESH_TOKEN, refreshToken);
    }

    public static Long getDriverId(Context context) {
        // The 0L default keeps the result a Long for the cast; with no driver stored, the
        // unread-count key ends in 0.
        return (Long) SPUtils.get(context, DRIVER_ID, 0L);
    }

    public static void setDriverId(Context context, Long driverId) {
        SPUtils.put(context, DRIVER_ID, driverId);
    }

    public static String getPhoneNum(Context context) {
        return (String) SPUtils.get(context, PHONE_NUM, "");
    }

    public static void setPhoneNum(Context context, String phoneNum) {
        SPUtils.put(context, PHONE_NUM, phoneNum);
    }

    public static String getLocateCity(Context context) {
        return (String) SPUtils.get(context, LOCATE_CITY, "");
    }

    public static void setLocateCity(Context context, String locateCity) {
        SPUtils.put(context, LOCATE_CITY, locateCity);
    }

    /**
     * 未读消息数
     */
    public static int getUnreadMessageCount(Context context) {
        // Reads the count scoped to the current driver id, so after the driver id changes a
        // different counter is returned.
        return (int) SPUtils.get(context, UNREAD_MESSAGE_COUNT + getDriverId(context), 0);
    }

    /**
     * 设置未读消息数
     */
    public static void setUnreadMessageCount(Context context, int messageCount) {
        SPUtils.put(context, UNREAD_MESSAGE_COUNT + getDriverId(context), messageCount);
    }

    /**
     * 获取车牌信息
     */
    public static String getPlateInfo(Context context) {
        return (String) SPUtils.get(context, PLATE_INFO, "");
    }

    /**
     * 设置车牌信息
     */
    public static void setPlateInfo(Context context, String plateInfo) {
        SPUtils.put(context, PLATE_INFO, plateInfo);
    }

    /**
     * Increments the stored counter and returns the new value: the first call reads the 1000
     * default, stores 1001 and returns it, and the next call returns 1002. The second read passes
     * 0 as its default, but the value was just written, so that default is not expected to apply.
     */
    public static int nextNotifyId(Context context) {
        setNotifyId(context, (int) SPUtils.get(context, NOTIFY_ID, 1000) + 1);
        return (int) SPUtils.get(context, NOTIFY_ID, 0);
    }

    private static void setNotifyId(Context context, int notifyId) {
        SPUtils.put(context, NOTIFY_ID, notifyId);
    }

}
