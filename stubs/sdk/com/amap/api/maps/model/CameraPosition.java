/*
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.TextureMapView): where the camera looks.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
