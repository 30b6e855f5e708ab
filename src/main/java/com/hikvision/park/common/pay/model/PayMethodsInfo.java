/*
 * Holds which of the three payment methods (Alipay, WeChat Pay, balance) may be offered, together
 * with the balance in cents. The constructor sets only the three flags. The balance stays 0 until
 * setBalance is called, and the setters can change any flag afterwards.
 */
package com.hikvision.park.common.pay.model;

/**
 * 可用的支付方式：支付宝、微信、余额，以及余额金额（分）
 */
public class PayMethodsInfo {

    private boolean alipayEnable;
    private boolean wxpayEnable;
    private boolean balanceEnable;
    /**
     * Not set by the constructor, so it reads 0 until setBalance supplies the real amount.
     */
    private int balance;

    public PayMethodsInfo(boolean alipayEnable, boolean wxpayEnable, boolean balanceEnable) {
        this.alipayEnable = alipayEnable;
        this.wxpayEnable = wxpayEnable;
        this.balanceEnable = balanceEnable;
    }

    public boolean isAlipayEnable() {
        return alipayEnable;
    }

    public void setAlipayEnable(boolean alipayEnable) {
        this.alipayEnable = alipayEnable;
    }

    public boolean isWxpayEnable() {
        return wxpayEnable;
    }

    public void setWxpayEnable(boolean wxpayEnable) {
        this.wxpayEnable = wxpayEnable;
    }

    public boolean isBalanceEnable() {
        return balanceEnable;
    }

    public void setBalanceEnable(boolean balanceEnable) {
        this.balanceEnable = balanceEnable;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
