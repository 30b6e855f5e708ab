/*
 * Stand-in for AMap's 3D map SDK (see TextureMapView): distances on the earth's surface.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {

    private AMapUtils() {
    }

    /** The distance in metres along the earth's surface. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        float[] metres = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, metres);
        return metres[0];
    }
}
