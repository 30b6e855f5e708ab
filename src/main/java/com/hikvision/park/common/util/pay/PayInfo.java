package com.hikvision.park.common.util.pay;

/**
 * 支付信息基类，PaymentHelper 按具体类型决定向服务器下哪种订单
 */
public class PayInfo {
}
