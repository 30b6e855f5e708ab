/*
 * Describes an app release for the update flow: whether an update is needed or forced, the package
 * file name, size and MD5, and the version name, update log and download URL. Fields are set
 * through setters and most can be read back.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 新版本信息
 *
 */
public class AppVersionInfo extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Integer flag returned as-is by getIsForce; this class does not interpret its values.
     */
    private int isForce;    //是否强制升级
    private String apkName;     //文件名称
    private String apkSize;
    /**
     * Stored and returned unchanged; no check against it happens in this class.
     */
    private String apkMd5;
    private boolean isNeedUpdate;   //是否需要更新
    private String versionCode;
    private String versionName;
    private String updateLog;   //更新日志
    private String downloadUrl;

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    /**
     * The setter and getter use the needUpdate naming, so isNeedUpdate() reads this boolean.
     */
    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }
}
