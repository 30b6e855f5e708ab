/*
 * Exposes the registration status as a boolean: true only when the code is 1, while null or any
 * other value gives false.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 注册状态信息 bean
 */
public class RegisterStatusInfo extends BaseBean {

    /**
     * 是否注册（0：未注册，1：已注册）
     */
    private Integer isRegistered;

    public boolean isRegistered() {
        return isRegistered != null && isRegistered == 1;
    }
}
