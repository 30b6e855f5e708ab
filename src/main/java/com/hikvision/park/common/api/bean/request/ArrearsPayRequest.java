/*
 * Parameters for paying or appealing arrears bills: bill ids, coupons, pay type, park, and the
 * appeal type, times and remark. Each setter returns this, so a caller can chain them in one
 * expression. The int and long fields are primitives, so an unset value is 0 rather than null.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonPagingRequest;

import java.util.List;

public class ArrearsPayRequest extends CommonPagingRequest {

    private List<String> arrearsIds;
    private List<String> couponCodes;
    /**
     * An int flag that stays 0 until setIsUseCoupon is called.
     */
    private int isUseCoupon;
    private String orderNo;
    /**
     * A primitive long, so a park id that is never set reads as 0.
     */
    private long parkId;
    private String plateNo;
    private int payType;
    private int requestType;
    private int appealType;
    private String appealInTime;
    private String appealOutTime;
    private String appealRemark;
    private String uniqueId;


    public ArrearsPayRequest setAppealType(int appealType) {
        this.appealType = appealType;
        return this;
    }

    public ArrearsPayRequest setParkId(long parkId) {
        this.parkId = parkId;
        return this;
    }

    public ArrearsPayRequest setAppealInTime(String appealInTime) {
        this.appealInTime = appealInTime;
        return this;
    }

    public ArrearsPayRequest setArrearsIds(List<String> arrearsIds) {
        this.arrearsIds = arrearsIds;
        return this;
    }

    public ArrearsPayRequest setIsUseCoupon(int isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
        return this;
    }

    public ArrearsPayRequest setAppealOutTime(String appealOutTime) {
        this.appealOutTime = appealOutTime;
        return this;
    }

    public ArrearsPayRequest setCouponCodes(List<String> couponCodes) {
        this.couponCodes = couponCodes;
        return this;
    }

    public ArrearsPayRequest setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public ArrearsPayRequest setAppealRemark(String appealRemark) {
        this.appealRemark = appealRemark;
        return this;
    }

    public ArrearsPayRequest setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }
}
