/*
 * Read-only pair of a deduction flag and an explanation text. The flag is returned as a nullable
 * Integer and is not converted to a boolean.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 余额抵扣信息 bean
 */
public class BalanceDeductionInfo extends BaseBean {

    /**
     * 是否使用余额抵扣（0：不使用，1：使用）
     */
    private Integer balanceDeductionState;

    /**
     * 说明
     */
    private String explain;

    public Integer getBalanceDeductionState() {
        return balanceDeductionState;
    }

    public String getExplain() {
        return explain;
    }
}
