package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 计次或者计时套餐 bean
 */
public class BargainInfo extends BaseBean {

    /**
     * 套餐id
     */
    private Integer bargainId;

    /**
     * 套餐名称
     */
    private String bargainName;

    /**
     * A text value, for example "购买12小时", not a number of hours.
     */
    private String bargainDayTime; // 例如 购买12小时

    /**
     * A text value, for example "3个月".
     */
    private String bargainMonth; // 例如 3个月， 购买3个月

    private Integer balance; // 余额

    /**
     * A balance record's order number, time, for example "2020-07-15 16:28:00", and kind, for
     * example "停车缴费".
     */
    private String orderNo;

    private String bargainTime;

    private String bargainType;

    public String getOrderNo() {
        return orderNo;
    }

    public String getBargainTime() {
        return bargainTime;
    }

    public String getBargainType() {
        return bargainType;
    }

    public Integer getBalance() {
        return balance;
    }

    public Integer getBargainAmount() {
        return bargainAmount;
    }

    public String getBargainDayTime() {
        return bargainDayTime;
    }

    public String getBargainMonth() {
        return bargainMonth;
    }

    public String getBargainName() {
        return bargainName;
    }

    /**
     * 套餐金额
     */
    private Integer bargainAmount;
}
