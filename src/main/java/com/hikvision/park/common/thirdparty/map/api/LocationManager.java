/*
 * Describes a location source: it is set up with a context, reports results through the
 * LocationCallback given to setCallback, and locates once or continuously until stopped.
 */
package com.hikvision.park.common.thirdparty.map.api;

import android.content.Context;

import com.hikvision.park.common.third.map.bean.CommonAddress;
import com.hikvision.park.common.third.map.bean.CommonLatLng;

/**
 * 定位服务接口
 */
public interface LocationManager {

    void init(Context context);

    void setCallback(LocationCallback callback);

    /**
     * 上次定位到的经纬度，未定位成功前为 (0, 0)
     */
    CommonLatLng getLastLatLng();

    /**
     * 上次定位到的地址
     */
    CommonAddress getLocationInfo();

    /**
     * 正在定位时重新定位一次
     */
    void refreshLocation();

    /**
     * 单次定位
     */
    void locateOnce();

    /**
     * 开始连续定位
     */
    void start();

    /**
     * 停止定位
     */
    void stop();
}
