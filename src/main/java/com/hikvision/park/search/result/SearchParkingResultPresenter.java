/*
 * Fetches parks near a search point and pushes the returned list to the attached view.
 */
package com.hikvision.park.search.result;

import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.model.SearchElement;

public class SearchParkingResultPresenter extends BasePresenter<ParkingResultView> implements SearchResultOptions {

    public void loadParkingResults(SearchElement searchElement, Integer searchType) {
        // Latitude and longitude come from the search element, and searchType is whatever the
        // fragment chose, 1 or 0. On success, response.getList() goes straight to
        // showParkingResults.
        request(
                httpHelper.getNearbyParksPro(searchElement.getLatitude(), searchElement.getLongitude(), searchType),
                response -> getView().showParkingResults(response.getList()));

    }
}
