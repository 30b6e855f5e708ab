/*
 * Adapts an AMap TextureMapView to the MapController interface. init takes the view and a
 * MapEventListener, limits controls and zoom, registers camera, load, marker-click, map-click and
 * my-location listeners, moves to the last stored location and sets up reverse geocoding. Markers
 * live in an insertion-ordered table keyed by caller ids, each carrying a Bundle as its object; at
 * most one is the selected marker, and its original icon is parked in selectedIcon. Camera
 * callbacks, centerLatLng and notifyOnMove together decide when the listener hears about moves and
 * center changes. init must run before any call that touches the map.
 */
package com.hikvision.park.common.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.WorkerThread;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.thirdparty.map.api.MapController;
import com.hikvision.park.common.thirdparty.map.api.MapEventListener;
import com.hikvision.park.common.thirdparty.map.util.GeoUtils;
import com.hikvision.park.common.thirdparty.map.util.LocationStore;
import com.hikvision.park.common.third.map.bean.CommonLatLng;
import com.hikvision.park.common.third.map.bean.MapItemHolder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 高德地图视图
 */
public class AmapMapView implements MapController {

    private final String TAG = AmapMapView.class.getSimpleName();
    private TextureMapView mapView;
    /**
     * The one marker currently drawn with the selected icon, or null; deselectMarker,
     * removeMarker, removeMarkersExcept and clearMarkers clear it.
     */
    private Marker selectedMarker;

    /**
     * Icon the selected marker had before selectMarker replaced it; it is put back when another
     * marker is selected and recycled by deselectMarker.
     */
    private BitmapDescriptor selectedIcon;
    private GeocodeSearch geocodeSearch;
    private LinkedHashMap<Long, Marker> markers;
    private Marker centerMarker;
    private Context context;
    /**
     * Last position that passed the filters in the my-location listener; moveToMyLocation reads
     * it.
     */
    private Location lastLocation;
    /**
     * Camera target saved when a selection starts from none, so deselectMarker can animate back to
     * it.
     */
    private LatLng savedCenter;
    /**
     * Set only when a camera move finishes; onCameraChange ignores events until then and clears it
     * on the first change of the next move, so each move start is handled once.
     */
    private boolean cameraFinished = false;
    /**
     * Starts true so fixes arriving before the map loads do not pan; false means the map loaded
     * without a location and the next accepted fix should pan and zoom to it.
     */
    private boolean locationPending = true;
    /**
     * Last center reported or set; camera targets are compared with it to drop tiny or repeated
     * moves.
     */
    private LatLng centerLatLng;
    /**
     * When false, the next camera move reports neither move start nor center change;
     * onCameraChangeFinish turns it back on afterwards.
     */
    private boolean notifyOnMove = true;
    private MapEventListener mapListener;

    public AmapMapView(Context context) {
        this.context = context;
        markers = new LinkedHashMap<>();
    }

    private AMap.OnMapLoadedListener mapLoadedListener = new AMap.OnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            // If the map already knows a location when loaded, zoom there; otherwise clear
            // locationPending so the first fix from myLocationListener does it.
            Location location = mapView.getMap().getMyLocation();
            if (location != null) {
                animateToZoom(location.getLatitude(), location.getLongitude());
            } else {
                locationPending = false;
            }
            if (mapListener != null) {
                mapListener.onMapLoaded();
                // setupLogo runs only when a listener is set.
                setupLogo();
            }
        }
    };

    private AMap.OnMyLocationChangeListener myLocationListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            // A position at (0, 0), as judged by GeoUtils.isSameLocation, is treated as a failed
            // fix and dropped.
            if (location == null || mapView == null
                    || GeoUtils.isSameLocation(location.getLatitude(), location.getLongitude(), 0, 0)) {
                Log.d(TAG, "onMyLocationChange: location failed");
                return;
            }

            // 位置变化小于1米时忽略
            if (lastLocation != null) {
                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                LatLng nLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Example: a fix 0.6 m from lastLocation gives distance 0.6, under 1, so it is
                // ignored entirely; it is neither saved, reported nor used to pan.
                float distance = AMapUtils.calculateLineDistance(latLng, nLatLng);
                if (distance < 1f) {
                    return;
                }
            }

            // Accepted fixes are kept, saved through LocationStore for the next init, and reported
            // before any pan.
            lastLocation = location;
            // 记录上次位置到本地
            LocationStore.saveLastLocation(context, location.getLatitude(), location.getLongitude());
            if (mapListener != null) {
                mapListener.onMyLocationChanged(location.getLatitude(), location.getLongitude());
            }
            // Pans only while the flag is false, i.e. on the first accepted fix after a map load
            // that found no location, then sets it back.
            if (!locationPending) {
                locationPending = true;
                animateToZoom(location.getLatitude(), location.getLongitude());
            }
        }
    };

    private AMap.OnCameraChangeListener cameraListener = new AMap.OnCameraChangeListener() {

        // Target of the last finished move, used to drop repeated finish events for the same
        // position.
        LatLng lastTarget;

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            Log.d(TAG, "onCameraChange: " + cameraFinished);
            if (!cameraFinished) {
                // 地图移动结束前有新的地图镜头移动操作
                return;
            }
            // Clearing the flag here makes later onCameraChange calls of the same move return
            // early.
            cameraFinished = false;
            if (!notifyOnMove) {
                return;
            }
            // The 50 ms delay reads the camera target after the move has begun; onMapMoveStart
            // fires only if that target differs exactly from the last center, or no center exists
            // yet.
            mapView.postDelayed(() -> {
                LatLng latLng = mapView.getMap().getCameraPosition().target;
                if (centerLatLng == null || (centerLatLng.latitude != latLng.latitude
                        || centerLatLng.longitude != latLng.longitude)) {
                    if (mapListener != null) {
                        mapListener.onMapMoveStart();
                    }
                }
            }, 50);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            cameraFinished = true;
            // The flag is read before the reset, so a move started by setCenter with notify false
            // stays silent while later moves notify again.
            boolean needNotify = notifyOnMove;
            // 恢复移动事件通知
            notifyOnMove = true;
            // 避免重复调用
            if (lastTarget != null && lastTarget.latitude == cameraPosition.target.latitude
                    && lastTarget.longitude == cameraPosition.target.longitude) {
                return;
            }
            lastTarget = cameraPosition.target;
            // 避免移动距离太小
            if (centerLatLng != null && GeoUtils.isSameLocation(centerLatLng.latitude, centerLatLng.longitude,
                    cameraPosition.target.latitude, cameraPosition.target.longitude)) {
                return;
            }
            // The center is updated even when notification is suppressed, so getCenter reflects
            // silent moves too.
            centerLatLng = cameraPosition.target;
            if (!needNotify) {
                return;
            }

            if (mapListener != null) {
                mapListener.onMapCenterChanged(centerLatLng.latitude, centerLatLng.longitude);
            }
        }
    };

    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Taps on the already selected marker or on a hidden one are swallowed; every path
            // returns true, so the click counts as handled by this code.
            if (selectedMarker == marker) {
                return true;
            }
            if (!marker.isVisible()) {
                return true;
            }
            if (mapListener != null) {
                // The marker object is the Bundle attached in addMarker.
                mapListener.onMarkerClicked((Bundle) marker.getObject());
            }
            return true;
        }
    };

    private AMap.OnMapClickListener mapClickListener = latLng -> onMapTapped(latLng.latitude, latLng
            .longitude);

    private void onMapTapped(double latitude, double longitude) {
        if (mapListener != null) {
            mapListener.onMapClicked(latitude, longitude);
        }
    }

    private GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // A null result or address is dropped, so onAddressResolved is not called for a failed
            // lookup.
            if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                return;
            }
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            if (mapListener != null) {
                // The second argument joins district, street and number with no separators;
                // district "A", street "B" and number "3" give "AB3".
                mapListener.onAddressResolved(regeocodeAddress.getCity(), regeocodeAddress.getDistrict() + regeocodeAddress
                        .getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber());
            }
        }
    };

    private void setupLogo() {
        AMap map = mapView.getMap();
        // logo 左下角显示, 距离左边12dp, 底部距离视图底端 视图高度-110dp
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setLogoLeftMargin(DensityUtils.dp2px(mapView.getResources(), 12));
        // Example: at 3x density on a 2000 px tall view, the bottom margin is 2000 - 330 = 1670
        // px, so the margin depends on the height at the time of the call.
        uiSettings.setLogoBottomMargin(mapView.getHeight() - DensityUtils.dp2px(mapView.getResources(), 110));
    }

    private BitmapDescriptor toBitmapDescriptor(MapItemHolder param) {
        BitmapDescriptor descriptor;
        // VIEW holders render their view into a bitmap; every other type treats getIndex as a
        // drawable resource id.
        if (param.getType() == MapItemHolder.VIEW) {
            descriptor = BitmapDescriptorFactory.fromView(param.getView());
        } else {
            descriptor = BitmapDescriptorFactory.fromResource(param.getIndex());
        }
        return descriptor;
    }

    @Override
    public Point toScreenPoint(CommonLatLng latLng) {
        // Null gives null; the result follows the current camera, so the same coordinate maps to a
        // different point after the map moves.
        if (latLng == null) {
            return null;
        }
        LatLng mapLatLng = new LatLng(latLng.latitude, latLng.longitude);
        return mapView.getMap().getProjection().toScreenLocation(mapLatLng);
    }

    @Override
    public CommonLatLng getSelectedPosition() {
        if (selectedMarker == null) {
            return null;
        }
        return new CommonLatLng(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude);
    }

    @Override
    public CommonLatLng fromScreenPoint(Point point) {
        if (point == null) {
            return null;
        }
        LatLng latLng = mapView.getMap().getProjection().fromScreenLocation(point);
        return new CommonLatLng(latLng.latitude, latLng.longitude);
    }

    @Override
    public void animateTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        mapView.getMap().animateCamera(cameraUpdate);
    }

    @Override
    public void addMarker(double latitude, double longitude, MapItemHolder param, Bundle data, Long id) {
        BitmapDescriptor descriptor = toBitmapDescriptor(param);
        MarkerOptions options = new MarkerOptions().icon(descriptor).position(new LatLng(latitude, longitude));
        Marker marker = mapView.getMap().addMarker(options);
        // This Bundle is what the click listener, getSelectedData, getMarkerData and
        // removeMarkersExcept read back; removeMarkersExcept looks up a "req_ts" long in it.
        marker.setObject(data);
        // Putting an id already present replaces the table entry; the earlier Marker is not
        // removed from the map here.
        markers.put(id, marker);
    }

    @Override
    public void setCenter(double latitude, double longitude, boolean notify) {
        // centerLatLng is set before the camera moves, so onCameraChangeFinish sees the new target
        // as the same location and sends no center change of its own.
        centerLatLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(centerLatLng);
        mapView.getMap().moveCamera(cameraUpdate);
        // 设置是否支持移动事件通知
        notifyOnMove = notify;
        // With notify true this method reports nothing itself; with notify false the flag mutes
        // the next move's callbacks and the listener is told the new center here, once.
        if (notifyOnMove) {
            return;
        }
        if (mapListener != null) {
            mapListener.onMapCenterChanged(latitude, longitude);
        }
    }

    @Override
    public void removeMarkersExcept(long reqId) {
        // Keeps each marker whose Bundle "req_ts" equals reqId and removes the rest with their
        // icons recycled; markers tagged 10, 10 and 11 with reqId 10 leave the two tagged 10.
        // Removal goes through the iterator so the LinkedHashMap is not modified behind it.
        Iterator<Map.Entry<Long, Marker>> iterator = markers.entrySet().iterator();
        while (iterator.hasNext()) {
            Marker marker = iterator.next().getValue();
            Bundle bundle = (Bundle) marker.getObject();
            if (reqId == bundle.getLong("req_ts")) {
                continue;
            }
            BitmapDescriptor descriptor = marker.getOptions().getIcon();
            if (descriptor != null) {
                descriptor.recycle();
            }
            if (marker == selectedMarker) {
                selectedMarker = null;
            }
            marker.remove();
            iterator.remove();
        }
    }

    @Override
    public void selectMarker(long id, MapItemHolder param) {
        BitmapDescriptor descriptor = toBitmapDescriptor(param);
        // The camera target is saved only when a selection starts from none, so switching between
        // markers keeps the first saved center.
        if (selectedMarker == null) {
            // 保存前中心点位置
            savedCenter = mapView.getMap().getCameraPosition().target;
        } else {
            // 回收旧的图标
            if (selectedMarker.getOptions().getIcon() != null) {
                // The selected icon is recycled and the previous marker gets its original icon
                // back before another marker is selected.
                selectedMarker.getOptions().getIcon().recycle();
            }
            selectedMarker.setIcon(selectedIcon);
            selectedIcon = null;

        }

        Marker curMarker = markers.get(id);
        // For an unknown id the error is logged and the descriptor built above is not applied.
        if (curMarker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        // The marker's current icon is kept for the next restore, and setToTop draws the selected
        // marker above the others.
        selectedIcon = curMarker.getOptions().getIcon();
        curMarker.setIcon(descriptor);
        curMarker.setToTop();
        selectedMarker = curMarker;
    }

    @Override
    public void deselectMarker(long id, MapItemHolder param, boolean moveBack) {
        BitmapDescriptor descriptor = toBitmapDescriptor(param);
        // Acts only if id names the selected marker: its selected icon is recycled, the given icon
        // applied, and the parked original recycled because the marker no longer uses it.
        if (selectedMarker != null && selectedMarker == markers.get(id)) {
            // 回收选中的图标
            if (selectedMarker.getOptions().getIcon() != null) {
                selectedMarker.getOptions().getIcon().recycle();
            }
            selectedMarker.setIcon(descriptor);
            selectedMarker = null;
            if (selectedIcon != null) {
                selectedIcon.recycle();
                selectedIcon = null;
            }
            // Animates back to the center saved by the first selectMarker only when moveBack is
            // true; the saved center is cleared either way.
            if (savedCenter != null && moveBack) {
                animateTo(savedCenter.latitude, savedCenter.longitude);
            }
            savedCenter = null;
        } else {
            PLog.w("No selected marker exist");
        }
    }

    @Override
    public void init(ViewGroup mapView, MapEventListener mapListener) {
        // The cast requires a TextureMapView; any other ViewGroup throws ClassCastException.
        this.mapView = (TextureMapView) mapView;
        this.mapListener = mapListener;
        AMap map = this.mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        // 地图控制按钮是否显示
        uiSettings.setZoomControlsEnabled(false);
        // 地图指南针是否显示
        uiSettings.setCompassEnabled(false);
        // 是否开启多点触控时缩放的中心点为屏幕中心
        uiSettings.setGestureScaleByMapCenter(true);
        // 是否开启单点触控时缩放的中心点为屏幕中心
        uiSettings.setZoomInByScreenCenter(true);
        // 缩放级别范围
        map.setMaxZoomLevel(map.getMaxZoomLevel() - 2);
        // Together with the line above, narrows the zoom range by 2 at each end, e.g. a range of 3
        // to 20 becomes 5 to 18.
        map.setMinZoomLevel(map.getMinZoomLevel() + 2);
        // 注册地图镜头移动监听
        map.setOnCameraChangeListener(cameraListener);
        // 注册地图加载完成监听
        map.setOnMapLoadedListener(mapLoadedListener);
        // 注册Marker点击监听
        map.setOnMarkerClickListener(markerClickListener);
        // 注册地图点击监听
        map.setOnMapClickListener(mapClickListener);
        // 注册定位监听
        map.setOnMyLocationChangeListener(myLocationListener);
        // 设置初始位置
        CommonLatLng lastLatLng = LocationStore.getLastLocation(context);
        // Starts the camera at zoom 15 on the position myLocationListener last saved through
        // LocationStore.
        setInitialLocation(lastLatLng.latitude, lastLatLng.longitude);
        // 逆地址解析管理对象
        geocodeSearch = new GeocodeSearch(context);
        // The listener must be in place before reverseGeocodeAsync, whose result arrives through
        // geocodeListener.
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
    }

    @Override
    public void removeMarker(Long id) {
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        if (marker == selectedMarker) {
            selectedMarker = null;
        }
        marker.remove();
        markers.remove(id);
    }

    @Override
    public void setMarkerData(Long id, Bundle data) {
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        marker.setObject(data);
    }

    @Override
    public void updateMarker(Long id, MapItemHolder param, Bundle data) {
        BitmapDescriptor descriptor = toBitmapDescriptor(param);
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        // 回收旧的 bitmap
        if (marker.getOptions().getIcon() != null) {
            marker.getOptions().getIcon().recycle();
        }
        marker.setIcon(descriptor);
        marker.setObject(data);
    }

    @Override
    public void setMarkerVisible(Long id, boolean visible) {
        Marker marker = markers.get(id);
        if (marker == null) {
            // 可能已经删除了
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        // Skips the call when the visibility already matches.
        if (marker.isVisible() == visible) {
            return;
        }
        marker.setVisible(visible);
    }

    @Override
    public void moveToMyLocation(boolean animate) {
        if (lastLocation == null) {
            PLog.w("Location is null");
            return;
        }
        double latitude = lastLocation.getLatitude();
        // Both paths animate; true also sets zoom 15, false keeps the current zoom.
        if (animate) {
            animateToZoom(latitude, lastLocation.getLongitude());
        } else {
            animateTo(latitude, lastLocation.getLongitude());
        }
    }

    @Override
    public Bundle getSelectedData() {
        if (selectedMarker == null) {
            return null;
        }
        return ((Bundle) selectedMarker.getObject());
    }

    @Override
    public Bundle getMarkerData(Long id) {
        Marker marker = markers.get(id);
        if (marker == null) {
            return null;
        }
        return ((Bundle) marker.getObject());
    }

    @WorkerThread
    @Override
    public String getCityByLocation(double latitude, double longitude) {
        // Blocking query with a 1000 m radius, hence the WorkerThread annotation; on AMapException
        // it logs and returns "" instead of throwing.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 1000f, "autonavi");
        String city = "";
        try {
            RegeocodeAddress regeocodeAddress = geocodeSearch.getFromLocation(regeocodeQuery);
            city = regeocodeAddress.getCity();
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return city;
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void animateToZoom(double latitude, double longitude) {
        // 地图镜头移动， 并设置视野中心点同时缩放级别为15
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15f);
        mapView.getMap().animateCamera(cameraUpdate);
    }

    @Override
    public void enableMyLocation() {
        // The style is applied before enabling, so fixes that reach myLocationListener are drawn
        // with the custom icon.
        setupMyLocationStyle();
        mapView.getMap().setMyLocationEnabled(true);
    }

    @Override
    public void reverseGeocodeAsync(double latitude, double longitude) {
        // 逆地址解析query
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 1000f,
                "autonavi");
        // 创建异步任务
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public CommonLatLng getCenter() {
        // Returns (0, 0) until setCenter or a finished camera move sets a center.
        if (centerLatLng != null) return new CommonLatLng(centerLatLng.latitude, centerLatLng.longitude);
        return new CommonLatLng(0, 0);
    }

    public void setInitialLocation(double latitude, double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        animateToZoom(latitude, longitude);
    }

    @Override
    public void setupMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 图标显示样式
        myLocationStyle.myLocationIcon(toBitmapDescriptor(new MapItemHolder(R.drawable.ic_geo)))
                // 是否显示定位蓝点
                .showMyLocation(true)
                // 设置连续定位的时间间隔（以此时间间隔为频率，持续定位）
                .interval(5000)
                // 设置定位蓝点的Stroke颜色
                .strokeColor(Color.TRANSPARENT)
                // 设置定位蓝点精度圆圈的填充颜色
                .radiusFillColor(Color.TRANSPARENT)
                // 设置定位蓝点的展现模式
                .myLocationType(6);
        mapView.getMap().setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void clearMarkers() {
        // Recycles each stored icon, then empties the table and clears the map itself.
        for (Marker marker : markers.values()) {
            BitmapDescriptor descriptor = marker.getOptions().getIcon();
            if (descriptor != null) {
                descriptor.recycle();
            }
        }
        markers.clear();
        mapView.getMap().clear();
        selectedMarker = null;
    }

    @Override
    public void onDestroy() {
        // 去除地图定位源
        mapView.getMap().setMyLocationEnabled(false);
        // The location layer is switched off before the view is destroyed.
        mapView.onDestroy();
    }

    @Override
    public void disableMyLocation() {
        // 去除地图定位源
        mapView.getMap().setMyLocationEnabled(false);
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void bringMarkersToTop() {
        // Raises visible markers in insertion order, so the last-added visible marker ends on top.
        for (Marker marker : markers.values()) {
            if (marker.isVisible()) {
                marker.setToTop();
            }
        }
    }

    @Override
    public void removeCenterMarker() {
        if (centerMarker != null) centerMarker.remove();
    }

    @Override
    public void addCenterMarker() {
        // Needs centerLatLng to be set; each call adds a new marker and the field keeps only the
        // latest one for removeCenterMarker.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_center_location_pole))
                .position(centerLatLng);
        centerMarker = mapView.getMap().addMarker(markerOptions);
    }
}
