/*
 * Stand-in for AMap's location SDK client (com.amap.api.location.AMapLocationClient). Locating is
 * the device's work (and AMap's servers name the place), neither of which is here: a started
 * client reports the position held in the stand-in's setting (see com.amap.api.StandInPosition)
 * on the main thread, once or every interval as its option asks, with the setting's province,
 * city and district as the address. While location is switched off it reports nothing; a failed
 * fix is reported as error 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInPosition;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            StandInPosition position = StandInPosition.read(context);
            if (position.enabled) {
                listener.onLocationChanged(toLocation(position));
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation toLocation(StandInPosition position) {
        AMapLocation location = new AMapLocation("lbs");
        if (!position.fixed) {
            location.errorCode = 12;
            location.errorInfo = "定位失败，请检查定位服务是否开启";
            return location;
        }
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        // Country and address are filled in this stub even when the option's needAddress is false;
        // AMap leaves the address out then.
        location.country = "中国";
        location.province = position.province;
        location.city = position.city;
        location.district = position.district;
        location.address = position.province + position.city + position.district;
        return location;
    }
}
