/*
 * Holds the account balance and the supported payment type codes. Both can be set locally and read
 * back.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 余额info bean
 */
public class BalanceInfo extends BaseBean {

    /**
     * 余额
     */
    private Integer balance;

    /**
     * 用户支持的缴费类别  1 微信 2 支付宝 3 余额...
     */
    private Integer[] payTypes;

    /**
     * 是否支持余额提现 0 否 1 是
     */
    private Integer supportBalance;

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setPayTypes(Integer[] payTypes) {
        this.payTypes = payTypes;
    }

    public Integer getBalance() {
        return balance;
    }

    public Integer[] getPayTypes() {
        // Returns the stored array itself, so changes made by the caller show up in this object.
        return payTypes;
    }
}
