/*
 * Settings for showing a web page: id, title, URL, type, text zoom, and flags for interception and
 * the toolbar. Setters return this for chaining, and getters read the values back. By default the
 * id is 0, the type is 0 and the zoom is 100, with interception off and the toolbar shown, so a
 * caller only sets what differs.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class WebPageRequest extends CommonRequest {
    private long id = 0;
    private String title; //页面标题
    private String url; //页面地址
    private int type = 0;
    private int textZoom = 100;
    private boolean isIntercept = false;
    private boolean isShowToolBar = true;


    public WebPageRequest setTextZoom(int textZoom) {
        this.textZoom = textZoom;
        return this;
    }

    public WebPageRequest setId(long id) {
        this.id = id;
        return this;
    }

    public WebPageRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * No "this." is needed here because the parameter name differs from the field name.
     */
    public WebPageRequest setIntercept(boolean intercept) {
        isIntercept = intercept;
        return this;
    }

    public long getId() {
        return id;
    }

    public WebPageRequest setType(int type) {
        this.type = type;
        return this;
    }

    public WebPageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The parameter has the same name as the field, so the "this." prefix is needed for the field
     * to be written.
     */
    public WebPageRequest setShowToolBar(boolean isShowToolBar) {
        this.isShowToolBar = isShowToolBar;
        return this;
    }

    public int getTextZoom() {
        return textZoom;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public boolean isShowToolBar() {
        return isShowToolBar;
    }
}
