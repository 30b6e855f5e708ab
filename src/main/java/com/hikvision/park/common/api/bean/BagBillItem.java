/*
 * A package (bag) bill entry that adds its state, its formatted plate numbers and its validity
 * time to the shared bill fields.
 */
package com.hikvision.park.common.api.bean;

public class BagBillItem extends BillInfo {

    private Integer bagState;
    private String formatPlateNos;
    private String validTime;

    public Integer getBagState() {
        return bagState;
    }

    public String getFormatPlateNos() {
        return formatPlateNos;
    }

    public String getValidTime() {
        return validTime;
    }
}
