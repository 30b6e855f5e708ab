package com.hikvision.park.common.thirdparty.map.api;

import android.os.Bundle;

/**
 * 地图事件监听
 */
public interface MapEventListener {

    /**
     * 地图加载完成
     */
    void onMapLoaded();

    /**
     * 我的位置变化
     */
    void onMyLocationChanged(double latitude, double longitude);

    /**
     * 地图开始移动
     */
    void onMapMoveStart();

    /**
     * 地图移动结束后中心点变化
     */
    void onMapCenterChanged(double latitude, double longitude);

    /**
     * 点击标记，data 为添加标记时附带的数据
     */
    void onMarkerClicked(Bundle data);

    /**
     * 点击地图
     */
    void onMapClicked(double latitude, double longitude);

    /**
     * 逆地址解析结果
     *
     * @param city    城市
     * @param address 地址
     */
    void onAddressResolved(String city, String address);
}
