/*
 * Stand-in for AMap's 3D map view (com.amap.api.maps.TextureMapView). The real view renders AMap's
 * map tiles, which can't be had here; this one is a plain view holding the map's state (AMap):
 * it reports the map loaded after onCreate, moves the camera when dragged and reports a tap on a
 * marker or on the map.
 */
package com.amap.api.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(map::loaded);
    }

    /**
     * Empty in this stub, whereas the real view resumes and pauses its map rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dx = (int) (event.getX() - downX);
        int dy = (int) (event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.drag(dx, dy);
                } else {
                    map.click((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
