/*
 * Describes a picture that is either uploaded, with an id and URL, or still local, with a file,
 * drawable id and hint. hasFile and hasPictureUrl tell the two cases apart.
 */
package com.hikvision.park.common.api.bean;

import android.text.TextUtils;

import com.cloud.api.bean.BaseBean;

import java.io.File;

/**
 * 图片信息 bean
 */
public class PicInfo extends BaseBean {

    /**
     * 图片id，上传成功后存在
     */
    private String pictureId;

    /**
     * 图片url，上传成功后存在
     */
    private String pictureUrl;

    /**
     * 图片对应drawable id，上传成功后不存在
     */
    private int pictureResId;

    /**
     * 图片提示信息，上传成功后不存在
     */
    private String hint;

    public File getFile() {
        return file;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * 图片对应文件，上传成功后不存在
     */
    private File file;

    public boolean hasFile() {
        return getFile() != null;
    }

    public boolean hasPictureUrl() {
        // TextUtils.isEmpty is true for both null and zero-length strings, so either counts as
        // having no URL.
        return !TextUtils.isEmpty(getPictureUrl());
    }

    @Override
    public String toString() {
        // Leaves out the hint and the drawable id.
        return "PicInfo{" +
                "pictureId='" + pictureId + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", file=" + file +
                '}';
    }
}
