/*
 * Stand-in for AMap's 3D map SDK (see TextureMapView): between points and the view's pixels, in
 * the Web Mercator projection of the camera's target and zoom, the target at the view's centre.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final View view;
    private final LatLng target;
    private final double scale;

    Projection(View view, LatLng target, float zoom) {
        this.view = view;
        this.target = target;
        this.scale = 256 * Math.pow(2, zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(view.getWidth() / 2.0 + (x(latLng.longitude) - x(target.longitude)) * scale),
                (int) Math.round(view.getHeight() / 2.0 + (y(latLng.latitude) - y(target.latitude)) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double mx = x(target.longitude) + (point.x - view.getWidth() / 2.0) / scale;
        double my = y(target.latitude) + (point.y - view.getHeight() / 2.0) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, mx * 360 - 180);
    }
}
