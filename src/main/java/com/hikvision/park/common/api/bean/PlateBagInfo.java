/*
 * A PlateInfo with a storage-eligibility code and an explanation text. The code is returned raw
 * and may be null.
 */
package com.hikvision.park.common.api.bean;

/**
 * 可寄存车牌 bean
 */
public class PlateBagInfo extends PlateInfo {

    /**
     * 解释说明
     */
    private String explain;

    /**
     * 是否可寄存  0 不可寄存  1 可寄存
     */
    private Integer bagable;

    public Integer getBagable() {
        return bagable;
    }

    public String getExplain() {
        return explain;
    }
}
