package com.hikvision.park.main.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近停车场：按位置加载，并以 JSON 交给其他页面
 */
public class NearbyListPresenter<V extends NearbyView> extends BasePresenter<V> implements NearbyContract {

    /**
     * The nearby parks of the last load, nearest first; refilled in place on each load.
     */
    protected final List<ParkInfo> nearbyParks = new ArrayList<>();

    @Override
    public void loadNearbyParks(double lat, double lng) {
        requestWithLoading(httpHelper.getNearbyParks(String.valueOf(lat), String.valueOf(lng)),
                false, response -> {
                    // Cleared first, so a null or empty response leaves no parks from the previous
                    // location.
                    nearbyParks.clear();
                    if (response.getList() != null) {
                        nearbyParks.addAll(response.getList());
                    }
                    // The hook is skipped when nothing is found, so lists a subclass takes from
                    // nearbyParks are not refilled then.
                    if (nearbyParks.isEmpty()) {
                        getView().showEmpty();
                    } else {
                        onNearbyParksLoaded();
                        getView().showParks(nearbyParks);
                    }
                });
    }

    /**
     * Runs before showParks, so that a subclass refills the lists it takes from nearbyParks.
     */
    protected void onNearbyParksLoaded() {
    }

    /**
     * The current list as JSON; parseParkList reads it back.
     */
    public String getNearbyListJson() {
        return new Gson().toJson(nearbyParks);
    }

    /**
     * Gson gives null for a null or empty string.
     */
    public List<ParkInfo> parseParkList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ParkInfo>>() {
        }.getType());
    }
}
