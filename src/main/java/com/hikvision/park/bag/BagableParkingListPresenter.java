/*
 * Finds the device location and loads nearby parks that support monthly packages for its list
 * view. On attach it shows loading and creates a new locator. It then starts location, or queries
 * parks for an already known location, or only hides loading when a list is already held. Only the
 * first successful fix triggers a park query; later fixes just update the city and coordinates.
 * dispose stops the locator.
 */
package com.hikvision.park.bag;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.thirdparty.map.api.LocationCallback;
import com.hikvision.park.common.thirdparty.map.api.LocationManager;
import com.hikvision.park.common.map.AmapLocator;
import com.hikvision.park.common.third.map.bean.CommonAddress;
import com.hikvision.park.common.third.map.bean.CommonLatLng;

import java.util.ArrayList;
import java.util.List;

public class BagableParkingListPresenter extends BasePresenter<BagableParkingListView>
    implements BagableParkingListPresenterContract {

    private CommonLatLng location;
    private String cityName;
    /**
     * Ensures that only the first location success starts a park query.
     */
    private boolean isLocated;
    private List<ParkInfo> parkingList;
    private LocationManager locationClient;

    @Override
    protected void attachView(BagableParkingListView view) {
        super.attachView(view);
        getView().showLoading();
        locationClient = new AmapLocator();
        locationClient.init(getContext());
        if (parkingList == null || parkingList.size() == 0) {
            if (location == null) {
                startLocation();
            } else {
                loadNearbyParks();
            }
        } else {
            getView().hideLoading();
        }
    }

    @Override
    protected void dispose() {
        super.dispose();
        locationClient.stop();
    }

    private void startLocation() {
        locationClient.start();
        locationClient.setCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(CommonLatLng latLng, CommonAddress address) {
                // City and coordinates are updated on every fix, so search uses the latest city.
                cityName = locationClient.getLocationInfo().city;
                location = locationClient.getLastLatLng();
                if (!isLocated) {
                    loadNearbyParks();
                    isLocated = true;
                }
            }

            @Override
            public void onLocationFailed(String msg) {
                getView().hideLoading();
                getView().showLocateFail();
            }
        });
    }

    public void loadNearbyParks() {
        // With no location there is nothing to query, so loading is simply hidden.
        if (location == null) {
            getView().hideLoading();
            return;
        }

        // 包月首页，包月停车场列表，1
        request(httpHelper.getNearbyParksPro(String.valueOf(location.latitude), String.valueOf(location.longitude), 1), response -> {
            // A null server list becomes an empty one, so the view always receives a list and can
            // show its empty state.
            parkingList = response.getList();
            if (parkingList == null) {
                parkingList = new ArrayList<>();
            }
            getView().showParkingList(parkingList);
        });
    }

    public void openSearch() {
        getView().navigateToSearch(cityName);
    }
}
