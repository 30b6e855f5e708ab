/*
 * Carries an amount, a verification code and a pay type, each set through a void setter; the boxed
 * Integer fields stay null until set.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class PayAmountRequest extends CommonRequest {

    private Integer amount;
    private String verifyCode;
    private Integer payType;

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
