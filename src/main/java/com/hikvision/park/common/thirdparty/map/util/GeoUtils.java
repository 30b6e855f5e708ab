package com.hikvision.park.common.thirdparty.map.util;

/**
 * 经纬度工具类
 */
public class GeoUtils {

    /**
     * 两点的球面距离不到 1 米时视为同一位置
     */
    public static boolean isSameLocation(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double sinLat = Math.sin((radLat2 - radLat1) / 2);
        double sinLng = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = sinLat * sinLat + Math.cos(radLat1) * Math.cos(radLat2) * sinLng * sinLng;
        double metres = 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
        return metres < 1d;
    }
}
