/*
 * Holds one coupon's data together with an isCheck flag for selection state. The type, code, value
 * and stacking flag also have setters, so a coupon can be built or changed in code; the other
 * fields are read-only. The Integer flags are returned raw, so callers compare them to numeric
 * codes themselves and must allow for null.
 */
package com.hikvision.park.common.api.bean;

import com.google.gson.annotations.SerializedName;

public class CouponInfo extends CouponBaseInfo {

    private String couponCode;
    private Integer couponType;
    private Integer couponValue;
    private String couponValueText;
    private Integer isComingDue;
    private Integer isPlateSpecified;
    private Integer isSuperposition;
    /**
     * When parsing, Gson fills remark from the key "remark" and also accepts "limitTimeText" as
     * its key; when writing, it uses "remark".
     */
    @SerializedName(value = "remark", alternate = "limitTimeText")
    private String remark;
    private String specifiedPlate;
    private String suitableParks;
    private String typeName;
    private String validDate;
    /**
     * Selection flag, false on a new instance; it is written by setIsCheck and read by isCheck.
     */
    private boolean isCheck;

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCouponValue(Integer couponValue) {
        this.couponValue = couponValue;
    }

    public void setIsSuperposition(Integer isSuperposition) {
        this.isSuperposition = isSuperposition;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public Integer getCouponValue() {
        return couponValue;
    }

    public String getCouponValueText() {
        return couponValueText;
    }

    public Integer getIsComingDue() {
        return isComingDue;
    }

    public Integer getIsPlateSpecified() {
        return isPlateSpecified;
    }

    public Integer getIsSuperposition() {
        return isSuperposition;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpecifiedPlate() {
        return specifiedPlate;
    }

    public String getSuitableParks() {
        return suitableParks;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValidDate() {
        return validDate;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
