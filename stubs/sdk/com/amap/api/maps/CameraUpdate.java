/*
 * Stand-in for AMap's 3D map SDK (see TextureMapView): a camera move, to a point and zoom (NaN
 * keeps the zoom).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
