package com.hikvision.park.user.coupon;

/**
 * 用户我的优惠券列表契约类
 *
 */
interface UserCouponListContract {

}
