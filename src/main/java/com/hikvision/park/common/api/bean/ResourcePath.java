package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * Holds one resource path as returned by the server.
 */
public class ResourcePath extends BaseBean {

    private String path;

    public String getPath() {
        return path;
    }
}
