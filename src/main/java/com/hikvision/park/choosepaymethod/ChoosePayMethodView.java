/*
 * Callback from the presenter that gives the fragment the enabled methods, whether the balance
 * covers the cost, and the balance itself.
 */
package com.hikvision.park.choosepaymethod;

import com.hikvision.park.common.base.MvpView;

interface ChoosePayMethodView extends MvpView {

    /**
     * 更新可用的支付方式及默认选中的支付方式
     */
    void updatePayMethods(boolean alipayEnable, boolean wxpayEnable, boolean balanceEnable,
                          boolean balanceEnough, int balance);
}
