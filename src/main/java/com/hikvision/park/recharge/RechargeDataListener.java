package com.hikvision.park.recharge;

/**
 * 充值页面 Presenter 契约类
 */
interface RechargeDataListener {

}
