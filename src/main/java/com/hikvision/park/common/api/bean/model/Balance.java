/*
 * Holds one integer balance, given at construction and read back through the getter; no setter can
 * change it afterwards.
 */
package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

/**
 * The driver's account balance, in fen.
 */
public class Balance extends BaseBean {

    private int balance;

    public Balance(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }
}
