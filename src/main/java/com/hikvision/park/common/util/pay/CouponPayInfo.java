/*
 * Public fields that the caller fills for a bill payment; the boxed fields stay null when unset.
 */
package com.hikvision.park.common.util.pay;

import java.util.ArrayList;

/**
 * 停车账单缴费信息（可带优惠券）
 */
public class CouponPayInfo extends PayInfo {

    /**
     * 应付金额，单位分
     */
    public Integer fee;

    public String uniqueId;

    public Long parkId;

    /**
     * 使用的优惠券码，可为空
     */
    public ArrayList<String> couponCodes;
}
