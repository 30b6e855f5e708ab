/*
 * Stand-in for AMap's 3D map SDK (see com.amap.api.maps.TextureMapView): a marker's icon, the
 * drawable resource or the view it is made from; there is no renderer to draw it.
 */
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {

    final int resId;
    final View view;
    private boolean recycled;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }

    /**
     * Only sets a flag here, whereas AMap frees the icon's bitmap.
     */
    public void recycle() {
        recycled = true;
    }
}
