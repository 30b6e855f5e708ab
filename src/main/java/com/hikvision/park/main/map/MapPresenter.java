package com.hikvision.park.main.map;

import com.hikvision.park.main.common.NearbyContract;

/**
 *  地图界面
 */
public interface MapPresenter extends NearbyContract {
}
