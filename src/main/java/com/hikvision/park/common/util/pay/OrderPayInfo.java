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
     * 续费页写入的套餐价格（分）和数量
     */
    public Integer price;

    public Integer count;

    /**
     * 续费页写入的车场 id 与包期 id
     */
    public Long fee;

    public Long coupon;
}
