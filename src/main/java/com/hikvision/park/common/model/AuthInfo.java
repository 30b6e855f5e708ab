/*
 * Serializable base type holding a nickname and an avatar URL.
 */
package com.hikvision.park.common.model;

import java.io.Serializable;

public class AuthInfo implements Serializable {

    private String nickName;
    private String avatarUrl;

}
