/*
 * Fields for login and token requests: the account or phone, the password and its salt, the
 * verification code with its id and key, the auth id and type, and a refresh token. The setters
 * return void, so unlike the chained request classes each value is set in its own statement.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class AuthRequest extends CommonRequest {

    private String account; //用户账号
    private String phone;
    private String password;
    private String verifyCode;
    private String authId;
    /**
     * Both type and authType are boxed Integers that stay null until set, although setAuthType
     * takes a primitive int.
     */
    private Integer type;
    private String salt; //盐值
    private String refreshToken; //刷新令牌
    private Integer authType;
    private String verifyCodeId;
    private String codeKey;


    public void setType(Integer type) {
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setVerifyCodeId(String verifyCodeId) {
        this.verifyCodeId = verifyCodeId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
