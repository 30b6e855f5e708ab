/*
 * Persists the last located coordinate in preferences under two keys through SPUtils, as strings,
 * and reads it back as a CommonLatLng.
 */
package com.hikvision.park.common.thirdparty.map.util;

import android.content.Context;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.third.map.bean.CommonLatLng;

/**
 * 保存上次定位到的位置
 */
public class LocationStore {

    private static final String LAST_LATITUDE = "LAST_LATITUDE";
    private static final String LAST_LONGITUDE = "LAST_LONGITUDE";

    public static void saveLastLocation(Context context, double latitude, double longitude) {
        // Each coordinate is saved as its String.valueOf text and parsed back with
        // Double.parseDouble, so the value round-trips exactly.
        SPUtils.put(context, LAST_LATITUDE, String.valueOf(latitude));
        SPUtils.put(context, LAST_LONGITUDE, String.valueOf(longitude));
    }

    /**
     * 未保存过时为 (0, 0)
     */
    public static CommonLatLng getLastLocation(Context context) {
        // A missing key falls back to "0", so a location that was never saved reads as 0.0.
        double latitude = Double.parseDouble((String) SPUtils.get(context, LAST_LATITUDE, "0"));
        double longitude = Double.parseDouble((String) SPUtils.get(context, LAST_LONGITUDE, "0"));
        return new CommonLatLng(latitude, longitude);
    }
}
