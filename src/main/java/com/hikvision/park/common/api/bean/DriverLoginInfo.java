/*
 * The result of a driver login: id, phone, avatar URL, the access and refresh tokens, and a
 * first-login flag exposed as a boolean.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

public class DriverLoginInfo extends BaseBean {

    private String avatarUrl;
    private Long driverId;
    private Integer isFirstLogin;
    private String phone;
    private String refreshToken;
    private String token;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Long getDriverId() {
        return driverId;
    }

    /**
     * True only when the flag is exactly 1; null or any other value gives false.
     */
    public boolean isFirstLogin() {
        return isFirstLogin != null && isFirstLogin == 1;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }
}
