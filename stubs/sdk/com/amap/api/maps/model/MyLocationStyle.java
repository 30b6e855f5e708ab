/*
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.TextureMapView): how the own position is
 * shown, and how often it is located.
 */
package com.amap.api.maps.model;

/**
 * Each setter stores its value and returns this for chaining; unlike AMap's class, only the
 * interval can be read back.
 */
public final class MyLocationStyle {

    private BitmapDescriptor icon;
    private boolean showMyLocation = true;
    private long interval = 1000;
    private int strokeColor;
    private int radiusFillColor;
    private int type;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
