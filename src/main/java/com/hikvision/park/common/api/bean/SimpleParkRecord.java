/*
 * Implements Serializable directly instead of extending BaseBean, and holds only read-only display
 * fields and the amount due. Its parkId is an Integer, while ParkRecordInfo uses a Long.
 */
package com.hikvision.park.common.api.bean;

import java.io.Serializable;

/**
 * 简化版停车记录实体，用于离线缴费
 */
public class SimpleParkRecord implements Serializable {

    private Integer parkId; // 记录ID
    private String parkName; // 车场名
    private String parkStartTime; // 停车开始时间
    private String parkTimeText; // 停车时长 对应的文字 例如 2天 3小时 12分
    private Integer shouldPayLeft; // 应付剩余金额
    private String uniqueId; // 用来排序之用

    public Integer getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public String getParkTimeText() {
        return parkTimeText;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
