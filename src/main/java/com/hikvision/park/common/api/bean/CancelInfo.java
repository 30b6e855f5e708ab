/*
 * Read-only result of a cancellation query: whether cancelling is allowed, the refund amount, the
 * cancel time and an explanation. Unlike BagInfo.isCancelable, the cancelable code is returned raw
 * and may be null.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 寄存相关bean
 */
public class CancelInfo extends BaseBean {


    /**
     * 押金是否可取消
     */
    private Integer cancelable;

    /**
     * 押金退还金额，单位分
     */
    private Integer refundMoney;

    /**
     * 押金取消时间
     */
    private Long cancelTime;

    /**
     * 说明
     */
    private String explain;

    public Long getCancelTime() {
        return cancelTime;
    }

    public Integer getCancelable() {
        return cancelable;
    }

    public String getExplain() {
        return explain;
    }

    public Integer getRefundMoney() {
        return refundMoney;
    }
}
