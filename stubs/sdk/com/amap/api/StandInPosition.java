/*
 * Stand-in for what AMap's SDK gets from the device and from AMap's servers (see the location
 * and maps stand-ins): the device's position and the place it is in. Neither can be had
 * here, so they are the ones held in the "amap_stand_in" preferences ("latitude", "longitude",
 * "province", "city", "district"), by default a point in the backend replacement's seeded city.
 * While location is switched off the device gets no fix and stays silent; an empty latitude
 * setting is a failed fix.
 */
package com.amap.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

public final class StandInPosition {

    /** Whether location is switched on. */
    public final boolean enabled;
    /** Whether the device has a fix; latitude and longitude are 0 when not. */
    public final boolean fixed;
    public final double latitude;
    public final double longitude;
    public final String province;
    public final String city;
    public final String district;

    private StandInPosition(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("amap_stand_in", Context.MODE_PRIVATE);
        String lat = prefs.getString("latitude", "30.2600");
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        enabled = lm != null && LocationManagerCompat.isLocationEnabled(lm);
        fixed = enabled && !lat.isEmpty();
        latitude = fixed ? Double.parseDouble(lat) : 0;
        longitude = fixed ? Double.parseDouble(prefs.getString("longitude", "120.1600")) : 0;
        province = prefs.getString("province", "浙江省");
        city = prefs.getString("city", "杭州市");
        district = prefs.getString("district", "上城区");
    }

    public static StandInPosition read(Context context) {
        return new StandInPosition(context);
    }
}
