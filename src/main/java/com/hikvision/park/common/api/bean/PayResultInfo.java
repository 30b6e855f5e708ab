/*
 * Read-only payment result holding the order state code and a success message. The state is a
 * nullable Integer, so callers must check for null before comparing it to 1.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 支付结果信息 bean
 */
public class PayResultInfo extends BaseBean {

    /**
     * 用户支付状态（1：支付成功，0：支付失败）
     */
    private Integer orderState;

    /**
     * 支付成功提示语
     */
    private String paySuccessText;

    /**
     * 备注
     */
    private String explain;

    public Integer getOrderState() {
        return orderState;
    }

    public String getPaySuccessText() {
        return paySuccessText;
    }
}
