/*
 * Serializable record of one check's name, its content text and whether it passed; it has no
 * setters, so code can only read these values.
 */
package com.hikvision.park.common.api.bean.model;

import java.io.Serializable;

/**
 * One account-deletion check.
 */
public class CheckItem implements Serializable {

    private String itemName;
    private String itemContent;
    private boolean passed;

    public String getItemName() {
        return itemName;
    }

    public String getItemContent() {
        return itemContent;
    }

    public boolean isPassed() {
        return passed;
    }
}
