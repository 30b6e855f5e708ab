package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

/**
 * Asks for an SMS verification code; it carries a random number and the MD5 sign of phone and
 * number.
 */
public class SmsRequest extends CommonRequest {

    private String phone;
    private int type;
    /**
     * The sign is the MD5 of phone and this number, so changing either one needs a new sign.
     */
    private String randomNum;
    private String sign;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
