/*
 * Computes the last day of a period that starts on a yyyy/MM/dd date, counting either 30-day
 * blocks or whole years, and formats the result with DateUtils.
 */
package com.hikvision.park.common.util;

import com.hikvision.common.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateRangeUtil {

    /**
     * 计算从起始日期开始、持续若干时长后的结束日期（前一天）
     *
     * @param dateStr      起始日期, yyyy/MM/dd
     * @param offset       时长数量
     * @param timeInterval 时长单位, 1-按30天计, 其他-按年计
     * @return 结束日期, 解析失败时返回空字符串
     */
    public static String shiftDate(String dateStr, int offset, int timeInterval) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            calendar.setTime(simpleDateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        int yearShift = 0;
        // Starts at -1 so the year branch ends one day before the anniversary; the 30-day branch
        // folds the same -1 into its own shift, e.g. offset 2 adds 59 days, which gives the 60th
        // day counting the start day as day 1.
        int dayShift = -1;
        switch (timeInterval) {
            case 1:
                dayShift = offset * 30 - 1;
                break;
            default:
                yearShift = offset;
                break;
        }
        calendar.add(Calendar.YEAR, yearShift);
        calendar.add(Calendar.DAY_OF_MONTH, dayShift);
        return DateUtils.formatDate(calendar.getTimeInMillis());
    }
}
