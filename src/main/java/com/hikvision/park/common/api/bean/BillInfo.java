/*
 * Shared base for bill entries that pairs the server fields with selection state. The enable flag
 * starts true and isChoose starts false, and callers toggle them through setEnable and setChoose.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

public abstract class BillInfo extends BaseBean {

    /**
     * This is a boxed Integer, so callers must handle null when the amount is absent.
     */
    private Integer invoiceAmount;
    private String bargainMonth;
    private String billNo;
    private String dealerId;
    private String formatPlateNo;
    private String groupId;
    private Integer parkId;
    private String parkName;
    private String payTime;
    /**
     * Defaults for every new entry: enabled and not chosen until a setter changes them.
     */
    private boolean enable = true;
    private boolean isChoose = false;

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getBargainMonth() {
        return bargainMonth;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getFormatPlateNo() {
        return formatPlateNo;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getParkName() {
        return parkName;
    }

    public String getPayTime() {
        return payTime;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public boolean isEnable() {
        return enable;
    }
}
