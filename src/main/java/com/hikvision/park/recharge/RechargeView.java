package com.hikvision.park.recharge;

import com.hikvision.park.common.api.bean.PayItemInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * Callbacks the presenter uses to push the balance, packages and limit tip to the screen. Amounts
 * are in fen.
 */
interface RechargeView extends MvpView {
    /**
     * 展示余额
     *
     * @param balance 余额
     */
    void showBalance(Integer balance);

    /**
     * 展示套餐列表
     *
     * @param hasCustomOption 是否有自定义金额
     * @param items           套餐列表
     */
    void showPackages(boolean hasCustomOption, List<PayItemInfo> items);

    /**
     * 显示余额限制使用提示
     */
    void showBalanceLimitTip(String tip);
}
