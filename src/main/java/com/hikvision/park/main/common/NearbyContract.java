package com.hikvision.park.main.common;

/**
 * 附近停车场
 */
public interface NearbyContract {

    /**
     * 加载该位置附近的停车场
     */
    void loadNearbyParks(double lat, double lng);
}
