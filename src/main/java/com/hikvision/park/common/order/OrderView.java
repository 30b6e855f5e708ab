package com.hikvision.park.common.order;

import com.hikvision.park.common.api.bean.PayResultInfo;
import com.hikvision.park.common.base.MvpView;

/**
 * 轮询订单状态
 */
public interface OrderView extends MvpView {

    /**
     * 订单已支付成功
     * @param orderInfo 订单信息
     */
    void onOrderPaid(PayResultInfo orderInfo);

    /**
     * 订单已关闭
     * @param orderInfo 订单信息
     */
    void onOrderClosed(PayResultInfo orderInfo);

    /**
     * 多次查询后订单仍未支付
     * @param orderInfo 订单信息
     */
    void onOrderTimeout(PayResultInfo orderInfo);

}
