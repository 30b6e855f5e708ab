package com.hikvision.park.park.choosecoupon;

/** mvp结构 - 优惠券选择 presenter 接口 */
interface ICouponChoosePresenter {
}
