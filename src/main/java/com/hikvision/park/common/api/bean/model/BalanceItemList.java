package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;
import com.hikvision.park.common.api.bean.PlateInfo;

import java.util.List;

/**
 * The driver's plates, with the most that may be bound.
 */
public class BalanceItemList extends BaseBean {

    /**
     * Null when the answer has no list.
     */
    private List<PlateInfo> plateList;
    /**
     * Boxed; null when no limit is sent, so check it before unboxing.
     */
    private Integer maxPlateCount;

    public List<PlateInfo> getPlateList() {
        return plateList;
    }

    public Integer getMaxPlateCount() {
        return maxPlateCount;
    }
}
