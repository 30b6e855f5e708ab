/*
 * Describes a parking lot as received: identity, address and coordinates, capacity, charging and
 * storage support, opening hours, revenue and status flags. A few setters let the client change
 * the collection, online, short-term, visibility, free-space and invoice fields after loading.
 * Helper methods turn the storage and deletion codes into booleans.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 车场信息
 */
public class ParkInfo extends BaseBean {

    /**
     * 车场id
     */
    private Long parkId;

    /**
     * 车场名
     */
    private String parkName;

    /**
     * 车场地址
     */
    private String parkAddr;

    /**
     * 车场经度
     */
    private String longitude;

    /**
     * 车场纬度
     */
    private String latitude;

    /**
     * 离当前距离（米）
     */
    private Integer distance;

    /**
     * 车场图片url列表
     */
    private List<String> picUrls;

    /**
     * 总车位数
     */
    private Integer totalParkSpaceNum;

    /**
     * 剩余车位数
     */
    private Integer leftParkSpaceNum;

    /**
     * 收藏状态(0：未收藏，1：已收藏)
     */
    private Integer isCollected;

    /**
     * 是否支持充电桩（1：支持，0：不支持）
     */
    private Integer supportCharge;

    /**
     * 是否是最近车场
     */
    @SerializedName("isMostNearest")
    private Integer isNearest;

    /**
     * 是否是路内停车（1：是，0：不是）
     */
    private Integer isRoadSide;

    private Integer sourceType; // 车场类型， 1 标准2 临时 3 路边 4 请求后台

    /**
     * 车场总充电桩数
     */
    private Integer totalChargeSpaceNum;

    /**
     * 车场日营收
     */
    private Integer dayRevenue;

    /**
     * 车场月营收
     */
    private Integer monthRevenue;

    /**
     * 营业时间
     */
    @SerializedName("businessHours")
    private String businessTime;

    /**
     * 是否支持寄存包裹（0：不支持，1：同步支持，2：异步支持）
     */
    private Integer supportBag;

    /**
     * Lets the client update the collection state in place without creating a new lot object.
     */
    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * 发票问题说明
     */
    private String invoiceExplain;

    /**
     * 车场介绍url
     */
    private String shareUrl;

    /**
     * 是否是临时车场（0：否，1：是）
     */
    private Integer isShort;

    /**
     * 自助车场是否正常使用（1：正常使用，0：不正常使用）
     */
    private Integer isOnline;

    /**
     * 是否展示（临时车场泊位空时隐藏车场）
     */
    private boolean isVisible = true;

    /**
     * 车场是否在营业
     */
    private boolean isOperating;

    /**
     * Gson reads the deviceList key into this list. Its elements are typed only as Object, so each
     * keeps whatever form the parser produces.
     */
    @SerializedName("deviceList")
    private List<Object> monitors;

    /**
     * 是否被删除： 0 未删除 1 已删除
     */
    private int isDelete;

    /**
     * 计费规则
     */
    private String chargingRule;

    public void setInvoiceExplain(String invoiceExplain) {
        this.invoiceExplain = invoiceExplain;
    }

    /**
     * Starts true from the field initializer, so the lot stays visible until this is called with
     * false.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isBagSupported() {
        // Both 1 and 2 count as supported; null, 0 or any other value gives false.
        return supportBag != null && (supportBag == 1 || supportBag == 2);
    }

    /**
     * Holds the businessHours key, renamed through SerializedName.
     */
    public String getBusinessTime() {
        return businessTime;
    }

    public void setIsShort(Integer isShort) {
        this.isShort = isShort;
    }

    public String getChargingRule() {
        return chargingRule;
    }

    /**
     * Lets the free-space count be refreshed on an existing object.
     */
    public void setLeftParkSpaceNum(Integer leftParkSpaceNum) {
        this.leftParkSpaceNum = leftParkSpaceNum;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getInvoiceExplain() {
        return invoiceExplain;
    }

    public Integer getIsCollected() {
        // Returns the raw 0/1 code; unlike isDeleted, no boolean helper exists for it.
        return isCollected;
    }

    public boolean isDeleted() {
        // The field is a primitive int, so an absent value stays 0 and reads as not deleted.
        return isDelete == 1;
    }

    public Integer getIsNearest() {
        // Holds the isMostNearest value, renamed through SerializedName.
        return isNearest;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public Integer getIsRoadSide() {
        return isRoadSide;
    }

    public Integer getIsShort() {
        return isShort;
    }

    /**
     * Coordinates are kept as strings, and callers must parse them before using them as numbers.
     */
    public String getLatitude() {
        return latitude;
    }

    public Integer getLeftParkSpaceNum() {
        return leftParkSpaceNum;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getParkAddr() {
        return parkAddr;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public List<String> getPicUrls() {
        // Returns the stored list itself, possibly null, with no empty-list fallback as in
        // BagInfo.
        return picUrls;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Integer getSupportBag() {
        return supportBag;
    }

    public Integer getSupportCharge() {
        return supportCharge;
    }

    public Integer getTotalChargeSpaceNum() {
        return totalChargeSpaceNum;
    }

    public Integer getTotalParkSpaceNum() {
        return totalParkSpaceNum;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
