/*
 * Payment and refund details of one trade: the amounts, times and type texts, plus the trade and
 * refund numbers, all read-only. Money values are boxed Integers and times are strings, so callers
 * must handle null and do any parsing or formatting themselves.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

public class PayRefundInfo extends BaseBean {

    /**
     * The discount is kept apart from payMoney, which is a separate field.
     */
    private Integer discount;
    private Integer payMoney;
    private String payTime;
    private String payTypeText;
    private Integer refundMoney;
    private String refundNo;
    private String refundTime;
    private String refundTypeText;
    private String tradeNo;

    public Integer getDiscount() {
        return discount;
    }

    public Integer getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayTypeText() {
        return payTypeText;
    }

    public Integer getRefundMoney() {
        return refundMoney;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundTypeText() {
        return refundTypeText;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
