/*
 * Runs the map screen: fetches parks near a position, filters and sorts them, and every 15 seconds
 * refreshes their free spaces, online and short flags. nearbyParks keeps the full server list for
 * markers. parkingLots keeps the filtered list, and its size is the reported marker count.
 * attachView must run first, because it creates the CompositeDisposable that loadNearbyParks
 * needs; detachView disposes pending requests and cancels the timer.
 */
package com.hikvision.park.main.map;

import android.util.Log;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.api.bean.CityGroupInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.util.ParkListFilter;
import com.hikvision.park.main.common.NearbyListPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapPresenterImpl extends NearbyListPresenter<MapView> implements MapPresenter {
    private final String TAG = MapPresenterImpl.class.getSimpleName();

    /**
     * Created in attachView; holds the nearby and free-space requests so they can be cancelled
     * together.
     */
    private CompositeDisposable requestDisposable;

    /**
     * Filtered and sorted subset of nearbyParks, cleared and refilled in place by applyFilter.
     */
    private final ArrayList<ParkInfo> parkingLots = new ArrayList<>();

    /**
     * A cancelled java.util.Timer cannot schedule again, so scheduleRefresh replaces it each time.
     */
    private Timer refreshTimer = new Timer();

    private int sortMode = 0;

    /**
     * Passed through to ParkListFilter.filterParks with the other filter fields; the two type
     * flags are 0 or 1, set by applyFilterTags.
     */
    private int filterTypeTwo = 0;

    private int filterTypeThree = 0;

    private int distanceFilter = 1;

    /**
     * True until the first non-empty nearby load and passed to showParkingLots, so the view can
     * tell the first display apart.
     */
    private boolean firstLoad = true;

    private List<Long> extractIds(List<ParkInfo>parkinglots) {
        List<Long>ids = new ArrayList<>();
        for (ParkInfo p : parkinglots) {
            ids.add(p.getParkId());
        }
        return ids;
    }

    private void applyFilter() {
        List<ParkInfo>results = ParkListFilter.filterParks(nearbyParks, sortMode, filterTypeTwo, filterTypeThree, distanceFilter);
        parkingLots.clear();
        parkingLots.addAll(results);
    }

    private void refreshLeftSpaces() {
        if (nearbyParks.isEmpty()) {
            stopTimer();
            return;
        }
        // Runs on the timer thread. Each returned park is matched by id to a nearby park, which
        // takes its online flag, free spaces and short flag; parks missing from the reply keep
        // their old values.
        requestDisposable.add(httpHelper.getLeftParkSpaceNum(extractIds(nearbyParks))
                .subscribe(responseDtd -> {
                    if (!responseDtd.getList().isEmpty()) {
                        List<ParkInfo>tempParkList = responseDtd.getList();
                        for (ParkInfo nearPark : nearbyParks) {
                            for (ParkInfo tempPark : tempParkList) {
                                if (tempPark.getParkId().equals(nearPark.getParkId())) {
                                    nearPark.setIsOnline(tempPark.getIsOnline());
                                    nearPark.setLeftParkSpaceNum(tempPark.getLeftParkSpaceNum());
                                    nearPark.setIsShort(tempPark.getIsShort());
                                    break;
                                }
                            }
                        }
                        getView().showLeftSpaces(nearbyParks);
                        getView().refreshParkingList();
                    } else {
                        PLog.e("List is empty when getLeftParkingSpaceNum");
                    }
                }, throwable -> handleError(throwable))
        );
    }

    /**
     * Clears only the type flags; sortMode and distanceFilter keep their values.
     */
    private void resetFilters() {
        filterTypeTwo = 0;
        filterTypeThree = 0;
    }

    /**
     * Markers show every nearby park, while the count reflects only the filtered list.
     */
    private void updateList() {
        applyFilter();
        getView().showMarkers(nearbyParks);
        getView().refreshParkingList();
        getView().updateMarkerCount(parkingLots.size(), false);
    }

    @Override
    protected void detachView() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        stopTimer();
        super.detachView();
    }

    @Override
    public void loadNearbyParks(double lat, double lng) {
        // Before attachView there is no disposable, so the call is dropped.
        if (requestDisposable == null) {
            return;
        }
        // Earlier requests still held are disposed; a disposed CompositeDisposable rejects new
        // additions, so a fresh one replaces it.
        if (requestDisposable.size() > 0) {
            requestDisposable.dispose();
            requestDisposable = new CompositeDisposable();
        }
        Log.d(TAG, "mapNearbySearch: ");
        // Refresh stops during the reload and restarts only if the new list is non-empty.
        stopTimer();
        requestDisposable.add(
                httpHelper.getNearbyParks(String.valueOf(lat),String.valueOf(lng))
                .subscribe(response -> {
                    // Both lists are cleared first, so an empty reply leaves no stale parks and
                    // reports a count of 0.
                    nearbyParks.clear();
                    parkingLots.clear();
                    if (response != null && response.getList() != null
                            && !response.getList().isEmpty()) {
                        nearbyParks.addAll(response.getList());
                        applyFilter();
                        getView().updateMarkers(nearbyParks);
                        getView().showParkingLots(parkingLots, firstLoad);
                        // First free-space refresh after 15 s, then every 15 s.
                        scheduleRefresh(15000);
                        firstLoad = false;
                    } else {
                        getView().showEmpty();
                    }
                    // more is true after a load and false after re-filtering in updateList.
                    getView().updateMarkerCount(parkingLots.size(), true);
                    getView().hideLoading();
                }, throwable -> {
                    PLog.e(throwable);
                    handleError(throwable);
                    getView().showError();
                })
        );
    }

    public void setSortMode(int mode) {
        sortMode = mode;
        updateList();
    }

    public void scheduleRefresh(long timer) {
        if (nearbyParks.isEmpty()) {
            return;
        }
        // Cancels the previous schedule first, so only the newest timer keeps scheduling
        // refreshes.
        refreshTimer.cancel();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshLeftSpaces();
            }
        }, timer, 15000);
    }

    @Override
    protected void attachView(MapView mv) {
        super.attachView(mv);
        requestDisposable = new CompositeDisposable();
    }

    public void applyFilterTags(List<String> filterTags) {
        resetFilters();
        for (String filterTag : filterTags) {
            // Each tag is parsed as an integer: 2 and 3 set their flags, other numbers are
            // ignored, and a non-numeric tag throws NumberFormatException. Example: tags 3 and 5
            // leave filterTypeTwo 0 and set filterTypeThree to 1.
            int tag = Integer.valueOf(filterTag);
            switch (tag) {
                case 2:
                    filterTypeTwo = 1;
                    break;
                case 3:
                    filterTypeThree = 1;
                    break;
            }
        }
        updateList();
    }

    public void stopTimer() {
        refreshTimer.cancel();
    }

    public void reset() {
        resetFilters();
        updateList();
    }

    public void loadCollections() {
        // Without login the login screen opens and no collections are requested.
        if (!isLoggedIn()) {
            getMvpView().startLogin();
            return;
        }
        request(httpHelper.getCollectParks(1, 6),
                response -> {
                    List<CityGroupInfo> cityGroupInfos = response.getList();
                    if (cityGroupInfos == null || cityGroupInfos.isEmpty()) {
                        getView().showNoCollections();
                    } else {
                        getView().showCollections(cityGroupInfos);
                    }
                });
    }
}
