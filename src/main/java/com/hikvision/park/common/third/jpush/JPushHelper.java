/*
 * Wraps the JPush SDK calls the app makes: initializing, resuming and stopping push, and setting
 * or clearing the device's tags. Each tag call passes one of two fixed sequence numbers.
 * NewJpushReceiver reads that number back in its tag result callback to retry the matching
 * operation.
 */
package com.hikvision.park.common.third.jpush;

import android.content.Context;

import com.hikvision.park.common.util.AppPrefs;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送助手
 */
public class JPushHelper {

    public static void cleanTags(Context context) {
        JPushInterface.cleanTags(context, JPushHelper.SEQUENCE_CLEAN_TAGS);
    }

    /**
     * 设置推送tag: 默认城市标签 + driverId标签
     */
    public static void setDriverTags(Context context, Long userId) {
        String defaultTag = "city_000000";
        String driverIdTag = "driverId_" + userId;
        // A LinkedHashSet keeps the city tag ahead of the driver tag and drops duplicates.
        // filterValidTags then removes entries the SDK rejects.
        Set<String> tags = new LinkedHashSet<>();
        tags.add(defaultTag);
        tags.add(driverIdTag);
        JPushInterface.setTags(context, JPushHelper.SEQUENCE_SET_TAGS,
                JPushInterface.filterValidTags(tags));
    }

    /**
     * These numbers tie a tag result callback back to the call that started it, so they must stay
     * distinct.
     */
    public static final int SEQUENCE_SET_TAGS = 1001;
    public static final int SEQUENCE_CLEAN_TAGS = 1002;

    public static void initPush(Context context, boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * Brings push in line with the stored login: resumes it and sets the driver's tags.
     */
    public static void syncPushInfo(Context context) {
        resumePush(context);
        // The driver id comes from stored preferences, so the tags follow whichever driver is
        // saved at the time of the call.
        setDriverTags(context, AppPrefs.getDriverId(context));
    }
}
