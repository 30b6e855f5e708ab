package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

import java.util.List;

/**
 * The checks an account must pass before it is deleted, and their outcome.
 */
public class CheckList extends BaseBean {

    private List<CheckItem> list;
    /**
     * Int flags rather than booleans; a missing field reads as 0.
     */
    private int needCheck;
    private int isDeletable;

    public List<CheckItem> getList() {
        return list;
    }

    public int getNeedCheck() {
        return needCheck;
    }

    public int getIsDeletable() {
        return isDeletable;
    }
}
