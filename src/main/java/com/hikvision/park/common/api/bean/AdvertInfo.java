/*
 * Holds one advert as received: its title, the page URL it links to and its image URL, all
 * read-only through getters.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 广告图 bean
 */
public class AdvertInfo extends BaseBean {

    /**
     * 广告标题
     */
    private String advertTitle;

    /**
     * 跳转H5的url
     */
    private String advertUrl;

    /**
     * 图片url
     */
    private String picUrl;

    public String getAdvertTitle() {
        return advertTitle;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
