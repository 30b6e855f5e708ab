package com.hikvision.park.user.vehicle.deduction.open.alipay;

/**
 * 支付宝支付列表Contract.
 */
interface AlipayDeductionContract {
}
