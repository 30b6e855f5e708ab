/*
 * Read-only record of one authentication option: its id, display name, type code and binding
 * state. The type code and binding state are boxed Integers and can be null.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 认证信息 bean
 */
public class AuthInfo extends BaseBean {

    /**
     * 认证id
     */
    private String authId;

    /**
     * 认证名称
     */
    private String authName;

    /**
     * 认证类型
     */
    private Integer authType;

    /**
     * 绑定状态（0：未绑定，1：已绑定）
     */
    private Integer bindState;

    public String getAuthName() {
        return authName;
    }

    /**
     * Returns null when the state was absent, so callers comparing it to 0 or 1 must allow for
     * that.
     */
    public Integer getBindState() {
        return bindState;
    }

    public String getAuthId() {
        return authId;
    }

    public Integer getAuthType() {
        return authType;
    }
}
