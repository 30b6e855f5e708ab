/*
 * Shows a single park position on an AMap texture map. Coordinates and a title come from the
 * fragment arguments in onCreate. onCreateView wraps the map view in a MapController, and once the
 * controller reports the map as loaded, a park marker is placed and the camera zooms to it. The
 * map view's lifecycle is forwarded by hand from onCreateView, onResume, onPause and
 * onDestroyView, while the other map callbacks do nothing.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.TextureMapView;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.common.thirdparty.map.api.MapController;
import com.hikvision.park.common.thirdparty.map.api.MapEventListener;
import com.hikvision.park.common.map.AmapMapView;
import com.hikvision.park.common.third.map.bean.MapItemHolder;

public class DisplayLocationFragment extends BaseFragment implements MapEventListener {

    private MapController mapController;
    private TextureMapView mapView;
    private double latitude;
    private double longitude;
    private String parkName;

    @Override
    public void onMyLocationChanged(double latitude, double longitude) {

    }

    @Override
    public void onMarkerClicked(Bundle data) {

    }

    @Override
    public void onMapClicked(double latitude, double longitude) {

    }

    @Override
    public void onMapCenterChanged(double latitude, double longitude) {

    }

    @Override
    public void onMapMoveStart() {

    }

    @Override
    public void onAddressResolved(String latLon, String address) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        latitude = bundle.getDouble("latitude", 0);
        longitude = bundle.getDouble("longitude", 0);
        // Bundle.getString with a default also returns the default when the key maps to null, so a
        // null park_name from DisplayLocationActivity still shows the parking_location text as the
        // title.
        parkName = bundle.getString("park_name", getString(R.string.parking_location));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_location, container, false);

        mapView = view.findViewById(R.id.map_view);
        // The texture map view needs its lifecycle calls forwarded; this onCreate is paired with
        // the onResume, onPause and onDestroy calls below.
        mapView.onCreate(savedInstanceState);
        mapController = new AmapMapView(getContext());
        mapController.init(mapView, this);
        return view;
    }

    @Override
    public void onMapLoaded() {
        // This reaches the fragment through the listener bound in init, so mapController is
        // already set; the marker and the zoom both use the coordinates read in onCreate.
        MapItemHolder holder = new MapItemHolder(R.drawable.ic_marker_park_location);
        mapController.addMarker(latitude, longitude, holder, null, 1L);
        mapController.animateToZoom(latitude, longitude);
    }

    @Override
    public void onResume() {
        setToolbarTitle(parkName);
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        // The reference is cleared after destroy so this fragment does not hold the destroyed map
        // view; the next onCreateView finds a new one.
        mapView = null;
        super.onDestroyView();
    }
}
