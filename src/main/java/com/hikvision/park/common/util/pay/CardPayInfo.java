package com.hikvision.park.common.util.pay;

/**
 * 余额充值信息
 */
public class CardPayInfo extends PayInfo {

    /**
     * 充值金额，单位分
     */
    public int amount;
}
