package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * Base of the coupon beans.
 */
public class CouponBaseInfo extends BaseBean {
}
