/*
 * Wraps an AMap location client behind the LocationManager interface. init fills one shared client
 * option (high-accuracy mode, address lookup, 5000 ms interval, mock locations allowed) and
 * installs a do-nothing callback. start and locateOnce set the option's once flag and build a
 * fresh client bound to that option and to one listener. The listener turns each fix into either a
 * cached coordinate and address plus a success callback, or a failure callback with the SDK's
 * error text. init must run first, because every start path uses the option and context it sets.
 */
package com.hikvision.park.common.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hikvision.park.common.thirdparty.map.api.LocationCallback;
import com.hikvision.park.common.thirdparty.map.api.LocationManager;
import com.hikvision.park.common.third.map.bean.CommonAddress;
import com.hikvision.park.common.third.map.bean.CommonLatLng;

/**
 * 高德地图基础定位
 */
public class AmapLocator implements LocationManager {

    private final String TAG = AmapLocator.class.getSimpleName();

    private Context context;
    private LocationCallback callback;
    private AMapLocationClient locationClient;
    /**
     * Starts at (0, 0), so getLastLatLng never returns null, even before the first successful fix.
     */
    private CommonLatLng lastLatLng = new CommonLatLng(0, 0);
    private CommonAddress locationInfo = new CommonAddress();
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.d(TAG, "onLocationChanged: " + aMapLocation);
            if (aMapLocation == null) {
                // 定位失败
                callback.onLocationFailed(null);
                return;
            }
            // 如果定位成功返回定位的经纬度，否则 提示定位失败
            if (aMapLocation.getErrorCode() == 0) {
                lastLatLng = new CommonLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // A new object is made for each fix, so an address already returned by
                // getLocationInfo is not changed by later fixes.
                locationInfo = new CommonAddress();
                locationInfo.setCountry(aMapLocation.getCountry());
                locationInfo.setProvince(aMapLocation.getProvince());
                locationInfo.setCity(aMapLocation.getCity());
                locationInfo.setAddress(aMapLocation.getAddress());
                locationInfo.setStreet(aMapLocation.getStreet());
                locationInfo.setName(aMapLocation.getProvince() + aMapLocation.getCity()
                        + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                callback.onLocationSuccess(lastLatLng, locationInfo);
            } else {
                // 定位失败，失败信息
                callback.onLocationFailed(aMapLocation.getErrorInfo());
            }
        }
    };
    private AMapLocationClientOption clientOption;

    @Override
    public CommonAddress getLocationInfo() {
        return locationInfo;
    }
    @Override
    public void init(Context context) {
        this.context = context;
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setNeedAddress(true);
        clientOption.setInterval(5000);
        // 允许模拟位置
        clientOption.setMockEnable(true);
        // init replaces any callback set earlier, so setCallback must come after init for results
        // to reach the caller.
        callback = new LocationCallback() {
            @Override
            public void onLocationFailed(String errorTip) {

            }

            @Override
            public void onLocationSuccess(CommonLatLng latLng, CommonAddress address) {
            }
        };
    }

    @Override
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public CommonLatLng getLastLatLng() {
        return lastLatLng;
    }

    @Override
    public void refreshLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            clientOption.setOnceLocation(true);
            locationClient.startLocation();
        }
    }

    @Override
    public void locateOnce() {
        clientOption.setOnceLocation(true);
        startClient();
    }

    /**
     * Stops and destroys any previous client first, so only the newest client feeds the listener.
     */
    private void startClient() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(clientOption);
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    @Override
    public void start() {
        clientOption.setOnceLocation(false);
        startClient();
    }


    @Override
    public void stop() {
        // The field is not cleared here; a later start or locateOnce replaces the client through
        // startClient.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
