package com.hikvision.park.common.api.bean;

/**
 * 月卡时间段信息 bean
 */
public class TimeRangeInfo extends PackageInfo {

    /**
     * 开始日期最小值，例如，2018-03-10
     */
    private String minStartTime;

    /**
     * 开始日期最大值，例如，2018-04-10
     */
    private String maxStartTime;

    /**
     * 默认开始时间
     */
    private String defaultStartTime;

    /**
     * 默认结束时间
     */
    private String defaultEndTime;

    public String getDefaultEndTime() {
        return defaultEndTime;
    }

    public String getDefaultStartTime() {
        return defaultStartTime;
    }

    public String getMaxStartTime() {
        return maxStartTime;
    }

    public String getMinStartTime() {
        return minStartTime;
    }
}
