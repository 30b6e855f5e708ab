package com.hikvision.park.main.map;

import com.hikvision.park.common.api.bean.ParkInfo;

import java.util.Comparator;

/**
 * ClassName: DescendingParkLeftSpaceComparator <br/>
 */
public class DescendingParkLeftSpaceComparator implements Comparator<ParkInfo>{
    /**
     * Sorts by free spaces, largest first; a null count throws.
     */
    @Override
    public int compare(ParkInfo a, ParkInfo b) {
        // 按剩余车位数从大到小排序
        return b.getLeftParkSpaceNum().compareTo(a.getLeftParkSpaceNum());
    }
}
