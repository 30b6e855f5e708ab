package com.hikvision.park.main.map;

import com.hikvision.park.common.api.bean.ParkInfo;

import java.util.Comparator;

/**
 * ClassName: AscendingParkDistanceComparator <br/>
 */
public class AscendingParkDistanceComparator implements Comparator<ParkInfo> {
    /**
     * Sorts by distance ascending; a null distance throws.
     */
    @Override
    public int compare(ParkInfo a, ParkInfo b) {
        // 按距离从小到大排序
        return a.getDistance().compareTo(b.getDistance());
    }
}
