package com.hikvision.park.main.map;

import com.hikvision.park.common.api.bean.CityGroupInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.main.common.NearbyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen view: markers, the filtered park list and collections.
 */
public interface MapView extends NearbyView {

    /**
     * 初始化地图视图
     */
    void showParkingLots(ArrayList<ParkInfo> parkingLots , boolean isFirst);

    /**
     * 刷新车位视图
     */
    void showLeftSpaces(List<ParkInfo> parkingLots);

    /**
     * 更新停车场列表
     */
    void refreshParkingList();

    /**
     * 更新地图标记
     *
     * @param visibleMarkerCount
     *            可见标记数
     * @param more
     *            还有更多
     */
    void updateMarkerCount(int visibleMarkerCount, boolean more);

    /**
     * 展示为空
     */
    void showNoCollections();

    void showError();

    /**
     *  退出与服务器交互状态
     */
    void hideLoading();

    /**
     * Receives every nearby park, not only those passing the filters.
     */
    void updateMarkers(List<ParkInfo> parkingLots);

    void showMarkers(List<ParkInfo> parkingLots);

    void showCollections(List<CityGroupInfo> cityGroupInfos);
}
