/*
 * A request carrying an account, a type, a width and a height; each setter returns this so the
 * values can be chained. These fields are boxed, so any value not set stays null.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class ImageRequest extends CommonRequest {

    private String account;
    private Integer height;
    private Integer type;
    private Integer width;

    public ImageRequest setHeight(Integer height) {
        this.height = height;
        return this;
    }

    public ImageRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public ImageRequest setType(Integer type) {
        this.type = type;
        return this;
    }

    public ImageRequest setWidth(Integer width) {
        this.width = width;
        return this;
    }
}
