/*
 * Drives the home screen. It loads adverts for a city, two groups of park records split by park
 * state, and the unread message count, and hands each result to HomeView through
 * requestWithLoading callbacks. The advert and record lists are kept between calls. A click can
 * then look up an advert by index, and later record loads refill the lists already handed to the
 * view. The nearby park list from NearbyListPresenter is cut to its first three entries each time
 * it loads.
 */
package com.hikvision.park.main.home;

import android.text.TextUtils;
import android.util.Log;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.api.bean.AdvertInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.main.common.NearbyListPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends NearbyListPresenter<HomeView> implements HomePresenter {

    private final String TAG = HomePresenterImpl.class.getSimpleName();

    /**
     * Last advert list received, or null before the first response; onAdvertisementClick uses it
     * to map a banner index to its advert.
     */
    private List<AdvertInfo> advertisements = null;

    /**
     * Null until a load finds state-2 records; after that the same instance is cleared and
     * refilled on every load.
     */
    private List<ParkRecordInfo> typeTwoRecords;

    /**
     * Set only when the first load finds two or more state-1 records; once set, later loads refill
     * this instance in place.
     */
    private List<ParkRecordInfo> typeOneRecords;

    /**
     * Reused list that getHomeParkingLots rebuilds with at most the first three nearby parks.
     */
    private List<ParkInfo> homeParkingLots = new ArrayList<>();

    /**
     * City the adverts were last requested for; it starts empty, so the first resolved city always
     * triggers a request.
     */
    private String currentCity = "";

    public void onAdvertisementClick(final int index) {
        // Null list or an index past the end does nothing, and an advert opens only if its URL is
        // non-empty.
        if(advertisements != null && advertisements.size() > index) {
            final AdvertInfo advertInfo = advertisements.get(index);
            if (!TextUtils.isEmpty(advertInfo.getAdvertUrl())) {
                getView().showAdvertisement(advertInfo);
            }
        }
    }

    /**
     * Adverts follow the city the home screen located, or failed to locate.
     */
    public void onCityLocated(String cityName) {
        loadAdvertising(cityName);
    }

    public void loadAdvertising(String cityName) {
        // Fallback order is the given name, then the stored located city, then the whole-nation
        // string, so the request always carries a city.
        if (TextUtils.isEmpty(cityName)) {
            cityName = AppPrefs.getLocateCity(getContext());
            if (TextUtils.isEmpty(cityName)) {
                cityName = getContext().getString(R.string.whole_nation);
            }
        }
        // Same city as the last request reloads nothing; currentCity is set before the response
        // arrives, so a repeat call for that city sends no second request.
        if (TextUtils.equals(currentCity, cityName)) {
            return;
        }
        currentCity = cityName;
        Log.d(TAG, "getAdvertisingList: " + cityName);

        requestWithLoading(httpHelper.getAdvertisings(cityName),
                false, response -> {
                    advertisements = response.getList();
                    // A null or empty list shows the no-advert state; it is still stored, so later
                    // clicks find nothing to open.
                    if (advertisements != null && advertisements.size() > 0) {
                        getView().showAdvertisements(advertisements);
                    } else {
                        getView().showNoAdvertisement();
                    }
                });
    }

    public void loadRecords() {
        // Two independent requests whose third argument is 1 or 2; each response is also filtered
        // locally by getParkState, so only matching records reach the view.
        requestWithLoading(
                httpHelper.getParkRecords(1, 1000, 1),
                false,
                result -> {
                    List<ParkRecordInfo> records = result.getList();
                    // On first load, one record is shown alone, several are stored and passed as a
                    // list, and none hides the bills panel. Example: three state-1 records set
                    // typeOneRecords and call showRecordList.
                    if (typeOneRecords == null) {
                        List<ParkRecordInfo> pros = filterTypeOne(records);
                        if (!pros.isEmpty()) {
                            if (pros.size() == 1) {
                                getView().showSingleRecord(pros.get(0));
                            } else {
                                typeOneRecords = pros;
                                getView().showRecordList(typeOneRecords);
                            }
                        } else {
                            getView().hideParkingBills();
                        }
                    } else {
                        // Later loads refill the list instance the view already received, then
                        // call showMultipleRecords instead of passing a new list.
                        typeOneRecords.clear();
                        List<ParkRecordInfo> temps = filterTypeOne(records);
                        typeOneRecords.addAll(temps);
                        if(!typeOneRecords.isEmpty()) {
                            if (typeOneRecords.size() == 1) {
                                getView().showSingleRecord(typeOneRecords.get(0));
                            } else {
                                getView().showMultipleRecords();
                            }
                        } else {
                            getView().hideParkingBills();
                        }
                    }
                });

        requestWithLoading(httpHelper.getParkRecords(1, 1000, 2),
                false, response -> {
                    List<ParkRecordInfo> records = response.getList();
                    if (typeTwoRecords == null) {
                        List<ParkRecordInfo> pros = filterTypeTwo(records);

                        if (!pros.isEmpty()) {
                            typeTwoRecords = pros;
                        } else {
                            // No state-2 records on a first load leaves typeTwoRecords null and
                            // shows nothing, so the next load takes this branch again.
                            return;
                        }

                    } else {
                        typeTwoRecords.clear();
                        List<ParkRecordInfo> temps = filterTypeTwo(records);
                        typeTwoRecords.addAll(temps);
                        if (typeTwoRecords.isEmpty()) {
                            getView().showNoTypeTwoRecords();
                            return;
                        }
                    }

                    getView().showTypeTwoList(typeTwoRecords);
                });
    }

    /**
     * Returns a new list of the records whose park state is 1, empty for null input; filterTypeTwo
     * does the same for state 2.
     */
    private List<ParkRecordInfo> filterTypeOne(List<ParkRecordInfo> records) {
        List<ParkRecordInfo> pros = new ArrayList<>();
        if (records != null) {
            for (ParkRecordInfo r : records) {
                if (r.getParkState() == 1) {
                    pros.add(r);
                }
            }
        }
        return pros;
    }

    private List<ParkRecordInfo> filterTypeTwo(List<ParkRecordInfo> records) {
        List<ParkRecordInfo> pros = new ArrayList<>();
        if (records != null) {
            for (ParkRecordInfo r : records) {
                if (r.getParkState() == 2) {
                    pros.add(r);
                }
            }
        }
        return pros;
    }

    public List<ParkInfo> getHomeParkingLots() {
        homeParkingLots.clear();
        // Copies at most three parks, because the break runs after index 2 is added. With five
        // nearby parks, indices 0, 1 and 2 are kept.
        for (int i = 0; i < nearbyParks.size(); i++) {
            homeParkingLots.add(nearbyParks.get(i));
            if (i >= 2) {
                break;
            }
        }
        return homeParkingLots;
    }

    @Override
    protected void onNearbyParksLoaded() {
        // Keeps the three-park list in step with each nearby load; the return value is not needed
        // here.
        getHomeParkingLots();
    }

    public void loadUnreadMessageCount() {
        // The count is read as an int from the result and passed straight to the view.
        requestWithLoading(httpHelper.getUnreadMessageCount(),
                false,
                result -> getView().showUnreadMessageCount(result.getIntValue()));
    }

}
