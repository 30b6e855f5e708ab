/*
 * Extends DataBean with a footer text string that travels alongside the generic data.
 */
package com.hikvision.park.common.api.bean;

import app.network.bean.DataBean;

/**
 * @description 页脚信息
 */
public class PageFooterInfo<T> extends DataBean<T> {

    private String footerText;

    public String getFooterText() {
        return footerText;
    }
}
