/*
 * Adds the Gson-mapped "unionid" value to AuthInfo and returns an empty string instead of null
 * when it is absent.
 */
package com.hikvision.park.common.model;

import com.google.gson.annotations.SerializedName;

public class WechatAuthInfo extends AuthInfo {

    @SerializedName("unionid")
    private String authId;

    public String getAuthId() {
        return authId == null ? "" : authId;
    }
}
