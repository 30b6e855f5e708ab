/*
 * Builds the app's storage directory paths once, at class load, under the application SD card path
 * for "HiPark". Each path ends with a separator so file names can be appended; for example,
 * crashDir is rootDir + "Log/crash/" where the separator is a slash.
 */
package com.hikvision.park.common.storage;

import com.hikvision.common.util.SDCardUtils;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.File;

/**
 * Title: StoragePaths
 * <p>
 * Description: 定义应用程序文件存储目录路径
 * </p>
 *
 */
public class StoragePaths {

    public static final String rootDir = SDCardUtils.getApplicationSDCardPath(
            HiFrameworkApplication.getInstance(), "HiPark") + File.separator;

    //升级文件存放目录
    public static final String upgradeDir = rootDir + "Upgrade" + File.separator;

    //资源文件存放目录
    public static final String resourcesDir = rootDir + "Resources" + File.separator;

    //Push消息文件存放目录
    public static final String pushDir = resourcesDir + "Push" + File.separator;

    //日志文件存放目录
    public static final String logDir = rootDir + "Log" + File.separator;
    //异常文件存放目录
    public static final String crashDir = logDir + "crash" + File.separator;

}
