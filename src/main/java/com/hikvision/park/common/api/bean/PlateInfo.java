/*
 * Base plate record extended by the plate subclasses in this package. It holds the id, number,
 * colour code, default and balance-deduction flags, plus a client-side checked flag. Most fields
 * can be set locally as well as read.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 车牌信息
 */
public class PlateInfo extends BaseBean {


    /**
     * Empty constructor: every field keeps its default, with isCheck false.
     */
    public PlateInfo() {

    }

    /**
     * Sets only the number and colour; plateId and the flags stay null.
     */
    public PlateInfo(String plateNo, Integer plateColor) {
        this.plateNo = plateNo;
        this.plateColor = plateColor;
    }

    /**
     * 车牌主键id
     */
    private Long plateId;

    /**
     * 车牌号
     */
    private String plateNo;

    /**
     * 是否支持使用 余额抵扣停车费
     */
    private Integer supportBalanceDeduction;

    /**
     * 余额抵扣状态  0 不可抵扣 1 可抵扣
     */
    private Integer balanceDeductionState;

    /**
     * 是否是默认车牌  0 不是 1 是
     */
    private Integer isDefault;

    /**
     * 车牌类型   0 未知  1 蓝色  2 黑色  3 黄色  4 白色
     */
    private Integer plateColor;

    private String colorName;

    /**
     * Local flag that stays false until setCheck(true) and is read through isCheck.
     */
    private boolean isCheck = false;

    public void setBalanceDeductionState(Integer balanceDeductionState) {
        this.balanceDeductionState = balanceDeductionState;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Integer getBalanceDeductionState() {
        return balanceDeductionState;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public Long getPlateId() {
        return plateId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getSupportBalanceDeduction() {
        return supportBalanceDeduction;
    }

    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public String toString() {
        // Prints only plateId, so two plates without ids print the same.
        return "PlateInfo{" +
                "plateId=" + plateId +
                '}';
    }
}
