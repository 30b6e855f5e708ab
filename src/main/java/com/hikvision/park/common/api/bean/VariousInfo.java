/*
 * Holds account summary counts, the balance and an arrears-only flag. Setters let the client
 * adjust each value locally.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;

/**
 * 各种统计信息 bean
 */
public class VariousInfo extends BaseBean {

    /**
     * 车辆管理数
     */
    private Integer vehicleNum;

    /**
     * 收藏数
     */
    private Integer collectionNum;

    /**
     * 优惠券数
     */
    private Integer couponNum;

    /**
     * 停车票据数量
     */
    private Integer parkingBillNum;

    /**
     * 余额
     */
    private Integer balance;
    /**
     * 客户是否只是补缴模式
     */
    private Integer arrearsOnly;

    /**
     * The count setters take an int, which is boxed into the Integer field.
     */
    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setArrearsOnly(Integer arrearsOnly) {
        this.arrearsOnly = arrearsOnly;
    }

    public Integer getArrearsOnly() {
        return arrearsOnly;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setParkingBillNum(int parkingBillNum) {
        this.parkingBillNum = parkingBillNum;
    }

    public int getCollectionNum() {
        // Unboxes the Integer field, so this throws NullPointerException if collectionNum was
        // never set. getCouponNum and getVehicleNum behave the same way.
        return collectionNum;
    }

    public void setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public Integer getParkingBillNum() {
        // Unlike the other count getters, this returns the Integer and may return null.
        return parkingBillNum;
    }

    public int getVehicleNum() {
        return vehicleNum;
    }

    @Override
    public String toString() {
        // arrearsOnly is not included.
        return "VariousInfo{" +
                "vehicleNum=" + vehicleNum +
                ", collectionNum=" + collectionNum +
                ", couponNum=" + couponNum +
                ", parkingBillNum=" + parkingBillNum +
                ", balance=" + balance +
                '}';
    }
}
