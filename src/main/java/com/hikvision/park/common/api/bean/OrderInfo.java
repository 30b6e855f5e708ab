/*
 * Base for order-like responses, holding the order number and trade parameter that subclasses
 * inherit.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * 订单基本信息
 *
 */
public class OrderInfo extends BaseBean {

    /**
     * Gson fills orderNo from either the orderNo key or the billNo key.
     */
    @SerializedName(value = "orderNo", alternate = "billNo")
    private String orderNo;     //订单号

    private String tradeParam;  //交易参数

    private Integer method;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTradeParam() {
        return tradeParam;
    }
}
