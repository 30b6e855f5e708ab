/*
 * Public fields that the caller fills for a package purchase or renewal; the boxed fields stay
 * null when unset.
 */
package com.hikvision.park.common.util.pay;

/**
 * 包期购买或续费信息；bagId 为 0 时是新购，否则续费该包期
 */
public class OrderPayInfo extends PayInfo {

    public Long parkId;

    public String startTime;

    public Integer packageType;

    public Long plateId;

    public Integer duration;

    public Long bagId;

    /**
     * 续费页写入的套餐价格（分）
     */
    public Integer price;
}
