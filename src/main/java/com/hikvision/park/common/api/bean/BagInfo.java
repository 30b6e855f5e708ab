/*
 * Holds one storage record on top of OrderInfo's order fields: its id, state, berth count,
 * validity, linked parks and plates, and three permission codes turned into booleans.
 */
package com.hikvision.park.common.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 寄存信息的数据模型
 */
public class BagInfo extends OrderInfo {
    private Long bagId;
    private Integer bagState;
    private Integer berthCount;
    private String extraInfo;
    private Integer isComingDue;
    private List<ParkInfo> parkInfos;//停车场列表
    private List<PlateInfo> plateInfos;
    private String validTime;

    private Integer cancelable;  // 寄存是否可以退款
    private Integer renewable;  //寄存是否可以续费
    private Integer rebagable;  // 已退款之后是否可以寄存

    public Long getBagId() {
        return bagId;
    }

    public Integer getBagState() {
        return bagState;
    }

    public Integer getBerthCount() {
        // A missing count reads as 0.
        return berthCount == null ? 0 : berthCount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Integer getIsComingDue() {
        return isComingDue;
    }

    public List<ParkInfo> getParkInfos() {
        // A null list yields a fresh empty list on each call, so additions to it are not kept.
        return parkInfos == null ? new ArrayList<>() : parkInfos;
    }

    public List<PlateInfo> getPlateInfos() {
        return plateInfos == null ? new ArrayList<>() : plateInfos;
    }

    public String getValidTime() {
        return validTime;
    }

    public boolean isCancelable() {
        // True only for 1; null, 0 or any other value gives false. isRebagable and isRenewable
        // follow the same rule.
        return cancelable != null && cancelable == 1;
    }

    public boolean isRebagable() {
        return rebagable != null && rebagable == 1;
    }

    public boolean isRenewable() {
        return renewable != null && renewable == 1;
    }

    public boolean isDisabled() {
        // Always false, whatever the fields hold.
        return false;
    }
}
