/*
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.TextureMapView): a marker on the map,
 * kept in the map's list from bottom to top.
 */
package com.amap.api.maps.model;

import java.util.List;

/**
 * The marker's state lives in fields and the map's shared list; setVisible only stores a flag,
 * whereas AMap's hides the marker.
 */
public final class Marker {

    private final List<Marker> layer;
    private final MarkerOptions options;
    private Object object;
    private boolean visible = true;

    public Marker(List<Marker> layer, MarkerOptions options) {
        this.layer = layer;
        this.options = new MarkerOptions().icon(options.getIcon()).position(options.getPosition());
        layer.add(this);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        layer.remove(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setToTop() {
        if (layer.remove(this)) {
            layer.add(this);
        }
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
