/*
 * Describes a map widget to the rest of the app. It is set up once with a container and a
 * MapEventListener, follows the host's resume, pause and destroy, and sends camera, marker, click
 * and reverse-geocoding events back through that listener. Markers are addressed by a
 * caller-chosen id and carry a Bundle of data.
 */
package com.hikvision.park.common.thirdparty.map.api;

import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hikvision.park.common.third.map.bean.CommonLatLng;
import com.hikvision.park.common.third.map.bean.MapItemHolder;

/**
 * 地图控制接口
 */
public interface MapController {

    void init(ViewGroup mapView, MapEventListener mapListener);

    void onResume();

    void onPause();

    void onDestroy();

    void setupMyLocationStyle();

    void enableMyLocation();

    void disableMyLocation();

    void moveToMyLocation(boolean animate);

    CommonLatLng getCenter();

    /**
     * @param notify 是否由地图移动事件通知中心点变化
     */
    void setCenter(double latitude, double longitude, boolean notify);

    void animateTo(double latitude, double longitude);

    void animateToZoom(double latitude, double longitude);

    /**
     * Converts a coordinate to a pixel position on the map view; fromScreenPoint goes the other
     * way.
     */
    Point toScreenPoint(CommonLatLng latLng);

    CommonLatLng fromScreenPoint(Point point);

    /**
     * The Bundle stored here is the data later passed to onMarkerClicked and read back by
     * getMarkerData.
     */
    void addMarker(double latitude, double longitude, MapItemHolder param, Bundle data, Long id);

    void updateMarker(Long id, MapItemHolder param, Bundle data);

    void removeMarker(Long id);

    /**
     * 删除 "req_ts" 不等于 reqId 的标记
     */
    void removeMarkersExcept(long reqId);

    void clearMarkers();

    Bundle getMarkerData(Long id);

    void setMarkerData(Long id, Bundle data);

    void setMarkerVisible(Long id, boolean visible);

    void bringMarkersToTop();

    /**
     * Selection takes the same MapItemHolder so the marker can be drawn in its selected or normal
     * look.
     */
    void selectMarker(long id, MapItemHolder param);

    void deselectMarker(long id, MapItemHolder param, boolean moveBack);

    Bundle getSelectedData();

    CommonLatLng getSelectedPosition();

    void addCenterMarker();

    void removeCenterMarker();

    /**
     * 同步逆地址解析，需在工作线程调用
     */
    String getCityByLocation(double latitude, double longitude);

    /**
     * 异步逆地址解析，结果由 {@link MapEventListener#onAddressResolved} 返回
     */
    void reverseGeocodeAsync(double latitude, double longitude);
}
