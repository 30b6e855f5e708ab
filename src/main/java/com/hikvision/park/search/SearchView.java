/*
 * Callbacks the presenter drives: show methods hand a list to the screen, which builds an adapter
 * on it, and refresh methods redraw a list already handed over.
 */
package com.hikvision.park.search;

import com.hikvision.park.common.base.MvpView;
import com.hikvision.park.common.model.SearchElement;

import java.util.List;

interface SearchView extends MvpView {

    void refreshHistory();

    void showHistory(List<SearchElement> historyList);

    void refreshSuggestions();

    void showSuggestions(List<SearchElement> searchElementList);

    void showCityList(List<CityItem> cityList);

}
