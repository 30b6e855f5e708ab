package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Base of every bean the backend returns; beans travel between screens as Serializable extras.
 * The success message is the server's message that came with the data.
 */
public class BaseBean implements Serializable {

    /**
     * Transient: Gson skips it and Java serialization drops it, so a bean passed between screens
     * arrives without it.
     */
    private transient String successMsg;

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }
}
