/*
 * Stand-in for AMap's 3D map SDK (see TextureMapView): the map's controls; there is no renderer
 * to show them, so they are only kept.
 */
package com.amap.api.maps;

public final class UiSettings {

    private int logoPosition;
    private int logoLeftMargin;
    private int logoBottomMargin;
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled;
    private boolean gestureScaleByMapCenter;
    private boolean zoomInByScreenCenter;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setLogoLeftMargin(int margin) {
        logoLeftMargin = margin;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        gestureScaleByMapCenter = enabled;
    }

    public void setZoomInByScreenCenter(boolean enabled) {
        zoomInByScreenCenter = enabled;
    }
}
