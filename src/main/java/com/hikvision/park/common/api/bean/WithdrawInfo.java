/*
 * Read-only withdrawal data: the minimum and maximum for one withdrawal, the withdrawable amount
 * and an explanation. The amounts are nullable Integers, so a caller checking a request against
 * the limits must handle null first.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 余额提现信息 bean
 */
public class WithdrawInfo extends BaseBean {

    /**
     * 单次能提现的最少金额（分）
     */
    private Integer singleMinAmount;

    /**
     * 单次能提现的最大金额（分）
     */
    private Integer singleMaxAmount;

    /**
     * 可提现余额（分）
     */
    private Integer withdrawableAmount;

    /**
     * 说明
     */
    private String explain;

    public String getExplain() {
        return explain;
    }

    public Integer getSingleMaxAmount() {
        return singleMaxAmount;
    }

    public Integer getSingleMinAmount() {
        return singleMinAmount;
    }

    public Integer getWithdrawableAmount() {
        return withdrawableAmount;
    }
}
