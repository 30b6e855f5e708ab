package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

/**
 * The account's password salt, with a one-time login salt and the key that names it.
 */
public class CodeConfig extends BaseBean {

    private String salt;
    /**
     * loginSalt and codeKey belong together, since the key names that salt. Take both from the
     * same answer.
     */
    private String loginSalt;
    private String codeKey;

    public String getSalt() {
        return salt;
    }

    public String getLoginSalt() {
        return loginSalt;
    }

    public String getCodeKey() {
        return codeKey;
    }
}
