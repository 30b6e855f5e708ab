package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

/**
 * A single value the backend answers: a count, or a text such as a notice's page address.
 */
public class CountInfo extends BaseBean {

    private int intValue;
    private String stringValue;

    public int getIntValue() {
        return intValue;
    }

    /**
     * Returns this so a value can be built in one expression, e.g. new CountInfo().setIntValue(3).
     * setStringValue does not chain.
     */
    public CountInfo setIntValue(int intValue) {
        this.intValue = intValue;
        return this;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
