package com.cloud.api.bean.request;

/**
 * The body of the token refresh.
 */
public class RequestUserInfoBean {

    /**
     * Gson writes the field name as the JSON key, so renaming it changes the request.
     */
    private String refreshToken;

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
