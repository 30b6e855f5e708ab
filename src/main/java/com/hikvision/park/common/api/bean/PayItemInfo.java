/*
 * One payable option: a menu label, an amount and an explanation, read-only through getters. The
 * amount is a nullable Integer.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 缴费项 info bean
 */
public class PayItemInfo extends BaseBean {

    /**
     * 菜单项标题
     */
    private String tagName;

    /**
     * 支付金额
     */
    private Integer amount;

    /**
     * 说明
     */
    private String explain;

    public Integer getAmount() {
        return amount;
    }

    public String getExplain() {
        return explain;
    }

    public String getTagName() {
        return tagName;
    }
}
