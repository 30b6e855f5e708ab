/*
 * Wraps a list of payable options together with the current balance, a usage tip and a
 * custom-amount flag.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费项列表 bean
 */
public class PayItemList extends BaseBean {

    /**
     * Gson accepts the list under either the list key or the results key.
     */
    @SerializedName(value = "list", alternate = "results")
    private List<PayItemInfo> list;

    private Integer balance; // 当前余额

    private String useLimitTip; // 不同用途的提示语

    private Integer supportCustom; // 是否支持自定义金额

    public Integer getBalance() {
        return balance;
    }

    public List<PayItemInfo> getList() {
        // A null list yields a fresh empty list that is not stored back.
        return list == null ? new ArrayList<>() : list;
    }

    public Integer getSupportCustom() {
        return supportCustom;
    }

    public String getUseLimitTip() {
        return useLimitTip;
    }
}
