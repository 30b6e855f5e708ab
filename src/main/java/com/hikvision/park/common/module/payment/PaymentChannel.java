package com.hikvision.park.common.module.payment;

/**
 * 第三方支付渠道
 */
public interface PaymentChannel {

    /**
     * 检查支付环境：256 可以支付，768 客户端未安装，1024 客户端版本不支持
     */
    int checkEnvironment();

    /**
     * 用服务器返回的交易参数调起支付，结果通过构造时传入的 Handler 返回
     */
    void pay(String payParams);
}
