/*
 * One package option: its duration, type and price, held as boxed Integers, so each one may be
 * null when absent from the data.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

public class PackageInfo extends BaseBean {

    private Integer duration;
    private Integer packageType;
    private Integer price;

    public Integer getDuration() {
        return duration;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public Integer getPrice() {
        return price;
    }
}
