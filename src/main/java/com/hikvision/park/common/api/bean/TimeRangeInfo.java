/*
 * Extends PackageInfo with the allowed range and defaults for a package's start date, the package
 * id, and the duration unit and count. Dates are year-month-day strings, as the field examples
 * show, so callers must parse them. All values are read-only.
 */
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

    /**
     * 套餐 id
     */
    private Integer packageId;

    /**
     * 时长单位，1 按 30 天计，其他按年计（见 DateRangeUtil.shiftDate）
     */
    private Integer dayOffset;

    /**
     * 续费套餐的时长数量
     */
    private Integer count;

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

    public Integer getPackageId() {
        return packageId;
    }

    public Integer getDayOffset() {
        return dayOffset;
    }

    public Integer getCount() {
        return count;
    }
}
