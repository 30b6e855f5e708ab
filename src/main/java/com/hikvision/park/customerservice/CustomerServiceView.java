/*
 * Callbacks the presenter uses to show the number, its absence, or a call prompt.
 */
package com.hikvision.park.customerservice;

import com.hikvision.park.common.base.MvpView;

/**
 * 客服View接口.
 */
public interface CustomerServiceView extends MvpView {

    void showCallConfirm(String phone);

    void showPhoneNum(String phone);

    void showPhoneNotConfigured();
}
