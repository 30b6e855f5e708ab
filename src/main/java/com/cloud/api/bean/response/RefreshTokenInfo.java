/*
 * A new token and refresh token from a refresh reply; Gson fills both fields, which have no
 * setters.
 */
package com.cloud.api.bean.response;

import com.cloud.api.bean.BaseBean;

/**
 * A new token pair.
 */
public class RefreshTokenInfo extends BaseBean {

    private String token;
    private String refreshToken;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
