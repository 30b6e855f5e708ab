/*
 * A city entry with its name, pinyin, province, index letter and header id. Only the first letter
 * and the header id have setters, so callers can assign them after the entry is created and read
 * them back with the getters.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

public class CityInfo extends BaseBean {

    private String cityName;
    private String firstLetter;
    private Integer headerId;
    private String cityPinyin;
    private String provinceName;

    public void setHeaderId(Integer headerId) {
        this.headerId = headerId;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public Integer getHeaderId() {
        return headerId;
    }
}
