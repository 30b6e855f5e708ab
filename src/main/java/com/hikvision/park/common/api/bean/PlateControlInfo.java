/*
 * Adds remote barrier data to PlateInfo: whether opening and closing are supported, an explanation
 * for each, and the open status code. All values are read-only, returned unconverted, and any of
 * them may be null.
 */
package com.hikvision.park.common.api.bean;

/**
 * 车牌远程控制info bean
 */
public class PlateControlInfo extends PlateInfo {

    /**
     * 是否支持远程抬杆
     */
    private Integer supportOpen;

    /**
     * 远程抬杆说明
     */
    private String openExplain;

    /**
     * 是否支持远程落杆
     */
    private Integer supportClose;

    /**
     * 远程落杆说明
     */
    private String closeExplain;

    /**
     * 远程抬杆状态（1：已开始远程抬杆，-1：已失败）
     */
    private Integer status;

    public String getCloseExplain() {
        return closeExplain;
    }

    public String getOpenExplain() {
        return openExplain;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSupportClose() {
        return supportClose;
    }

    public Integer getSupportOpen() {
        return supportOpen;
    }
}
