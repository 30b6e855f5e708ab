/*
 * Compares two coordinates by the straight-line distance AMap computes between them.
 */
package com.hikvision.park.common.thirdparty.map.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * 经纬度工具类
 */
public class GeoUtils {

    /**
     * 两点的球面距离不到 1 米时视为同一位置
     */
    public static boolean isSameLocation(double lat1, double lng1, double lat2, double lng2) {
        // The distance is in metres; the test is strict, so points exactly 1 m apart count as
        // different.
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2)) < 1f;
    }
}
