package com.hikvision.park.main.map;

import com.hikvision.park.common.api.bean.ParkInfo;

import java.util.Comparator;

/**
 * ClassName: AscendingParkNameComparator <br/>
 */
public class AscendingParkNameComparator implements Comparator<ParkInfo> {
    /**
     * Sorts by distance ascending despite the class name; a null distance throws.
     */
    @Override
    public int compare(ParkInfo a, ParkInfo b) {
        // 按距离从小到大排序
        return a.getDistance().compareTo(b.getDistance());
    }
}
