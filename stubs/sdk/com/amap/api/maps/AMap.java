/*
 * Stand-in for AMap's 3D map SDK (see TextureMapView): the map's state without a renderer — the
 * camera (moves report their change and finish on the main thread, as a finished animation
 * does), the markers from bottom to top (a tap goes to the topmost one under it), the own position
 * located from the stand-in's setting (com.amap.api.StandInPosition) every interval while it is
 * enabled, and the listeners.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.StandInPosition;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f);
    private float maxZoom = 19f;
    private float minZoom = 3f;
    private OnCameraChangeListener cameraListener;
    private OnMapLoadedListener loadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!myLocationEnabled) {
                return;
            }
            StandInPosition position = StandInPosition.read(view.getContext());
            if (position.enabled) {
                Location location = new Location("lbs");
                location.setLatitude(position.latitude);
                location.setLongitude(position.longitude);
                if (position.fixed) {
                    myLocation = location;
                }
                if (myLocationListener != null) {
                    myLocationListener.onMyLocationChange(location);
                }
            }
            handler.postDelayed(this, myLocationStyle.getInterval());
        }
    };

    AMap(View view) {
        this.view = view;
    }

    void loaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }

    void destroy() {
        myLocationEnabled = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** A tap: on the topmost visible marker within a finger's width of it, else on the map. */
    void click(int x, int y) {
        // A marker counts as hit within 24 dp of the screen point of its position, whatever the
        // size of its icon; AMap hit-tests the drawn icon instead. At density 2, for example, the
        // reach is 48 px.
        float reach = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point at = getProjection().toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.hypot(at.x - x, at.y - y) <= reach && markerClickListener != null
                    && markerClickListener.onMarkerClick(marker)) {
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }

    /** A finished drag by the given pixels. */
    void drag(int dx, int dy) {
        Point centre = new Point(view.getWidth() / 2 - dx, view.getHeight() / 2 - dy);
        camera = new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom);
        reportCamera(camera);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(view, camera.target, camera.zoom);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /**
     * Jumps straight to the new camera, unlike AMap, which animates the move over time; listeners
     * see only the end position.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : Math.max(minZoom, Math.min(maxZoom, update.zoom));
        camera = new CameraPosition(update.target, zoom);
        reportCamera(camera);
    }

    /**
     * Each move gives one onCameraChange followed at once by onCameraChangeFinish, posted to the
     * main thread, unlike AMap, which calls onCameraChange repeatedly while the camera is moving.
     */
    private void reportCamera(CameraPosition position) {
        handler.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(position);
                cameraListener.onCameraChangeFinish(position);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options);
    }

    public void setMyLocationEnabled(boolean enabled) {
        handler.removeCallbacks(locate);
        myLocationEnabled = enabled;
        if (enabled) {
            handler.post(locate);
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void clear() {
        markers.clear();
    }
}
