/*
 * Filters a park list by road-side type, monthly bag support, charging and online state, and
 * returns the matches in a new list sorted in the chosen order. As a side effect, every input park
 * is marked visible or hidden. sortParks can also be called on its own to re-sort an already
 * filtered list.
 */
package com.hikvision.park.common.util;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.main.map.AscendingParkDistanceComparator;
import com.hikvision.park.main.map.DescendingParkLeftSpaceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 停车场列表筛选工具类
 */

public class ParkListFilter {
    
    /**
     * 筛选停车场列表
     *
     * @param parkList       原始的停车场列表
     * @param roadSideParkingType 泊位类型(路边或者非路边）
     * @param bagSupport     是否支持包月
     * @param supportCharge  是否支持收费
     * @param distanceSort   排序方式
     * @return 筛选后的停车场列表
     */
    public static List<ParkInfo> filterParks(List<ParkInfo> parkList, int roadSideParkingType,
            int bagSupport, int supportCharge, int distanceSort) {
        List<ParkInfo> parks = new ArrayList<>();
        if (parkList.isEmpty()) {
            return parks;
        }
        for (ParkInfo park : parkList) {
            boolean isRoadSideParking = (park.getIsRoadSide() == 1);
            boolean roadSideMatch = isRoadSideMatch(roadSideParkingType, isRoadSideParking);
            boolean bagMatch = (bagSupport == 0) || (park.isBagSupported()); // 是否支持月包
            boolean chargeMatch = (supportCharge == 0) || (park.getSupportCharge() == 1); // 是否支持收费
            // 筛选包月时排除不在线的停车场
            boolean onlineMatch = (bagSupport != 1) || (park.getIsOnline() != 0);
            // A park must pass all four checks. bagSupport 1 also requires the park to be online,
            // while any other non-zero bagSupport checks bag support only.
            if (roadSideMatch && bagMatch && chargeMatch && onlineMatch) {
                park.setVisible(true);
                parks.add(park);
            } else {
                park.setVisible(false);
            }
        }
        if (!parks.isEmpty()) {
            sortParks(parks, distanceSort);
        }
        return parks;
    }

    /**
     * 排序
     *
     * @param distanceSort 排序方式
     */
    public static void sortParks(List<ParkInfo> parks, int distanceSort) {
        // Value 1 sorts by ascending distance, value 2 sorts by left spaces and then moves offline
        // parks to the end, and any other value keeps the filter order.
        if (distanceSort == 1) {
            Collections.sort(parks, new AscendingParkDistanceComparator());
        } else if (distanceSort == 2) {
            Collections.sort(parks, new DescendingParkLeftSpaceComparator());
            List<ParkInfo> disabledParks = new ArrayList<>();
            for (ParkInfo park : parks) {
                if (park.getIsOnline() == 0) {
                    disabledParks.add(park);
                }
            }
            // Offline parks are collected first and moved afterwards, because removing from the
            // list while iterating over it would throw. Removing and re-adding each park in turn
            // keeps their sorted order at the tail.
            for (ParkInfo disabledPark : disabledParks) {
                parks.remove(disabledPark);
                parks.add(disabledPark);
            }
        }
    }

    private static boolean isRoadSideMatch(int roadSideParkType, boolean isRoadSidePark) {
        if (roadSideParkType == 0) {
            // 显示全部的停车类型
            return true;
        }
        if (roadSideParkType == 1) {
            // 不是路边停车的过滤停车场
            return !isRoadSidePark;
        }
        if (roadSideParkType == 2) {
            // 路边停车的过滤停车场
            return isRoadSidePark;
        }
        // Any type other than 0, 1 or 2 matches no park, so the result is empty.
        return false;
    }
}
