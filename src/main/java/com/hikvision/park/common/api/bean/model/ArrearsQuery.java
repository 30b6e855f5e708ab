package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

/**
 * The driver's unfinished bills: how many, and whether they are all arrears (1) or not (0).
 */
public class ArrearsQuery extends BaseBean {

    private int count;
    /**
     * 1 when every unfinished bill is an arrear, 0 otherwise. As an int, a missing field reads as
     * 0.
     */
    private int arrearsOnly;

    public ArrearsQuery() {
    }

    public ArrearsQuery(int count, int arrearsOnly) {
        this.count = count;
        this.arrearsOnly = arrearsOnly;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getArrearsOnly() {
        return arrearsOnly;
    }

    public void setArrearsOnly(int arrearsOnly) {
        this.arrearsOnly = arrearsOnly;
    }
}
