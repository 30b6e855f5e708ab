package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

/**
 * The answer of the account check.
 */
public class VerifyCode extends BaseBean {
}
