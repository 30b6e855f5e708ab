/*
 * Carries one storage bill's number, state text, payment time, payment type and validity as
 * read-only values.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 车位寄存账单
 */
public class BagBill extends BaseBean {
    private String billNo;
    private String billStateText;
    private String bagPackage;
    private Integer berthCount;
    private Integer price;
    private String payTime;
    private String payTypeText;
    private String berthNo;
    private String validTime;
    /**
     * 退款金额，仅当账单作废退款成功时出现
     */
    private Integer refundMoney;

    public Integer getBerthCount() {
        // An absent count is reported as 0, so callers never unbox a null.
        return berthCount == null ? 0 : berthCount;
    }

    public String getBillNo() {
        return billNo;
    }

    /**
     * State and payment type are held as display text, not codes.
     */
    public String getBillStateText() {
        return billStateText;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayTypeText() {
        return payTypeText;
    }

    public String getValidTime() {
        return validTime;
    }
}
