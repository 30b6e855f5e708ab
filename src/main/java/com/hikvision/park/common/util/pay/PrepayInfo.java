package com.hikvision.park.common.util.pay;

import java.util.List;

/**
 * 多笔欠费账单合并缴费信息
 */
public class PrepayInfo extends PayInfo {

    /**
     * 所选账单号
     */
    public List<String> orderNos;

    /**
     * 合计金额，单位分
     */
    public int cost;
}
