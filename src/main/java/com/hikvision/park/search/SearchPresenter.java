/*
 * Holds the search screen's data and feeds it to the view. That data is a history of recent places
 * persisted as JSON in shared preferences, POI suggestions from the AMap search client, and a city
 * list from the server grouped by first letter. The history and suggestion lists are changed in
 * place after the view first receives them, so the view's adapters see the changes and need only a
 * refresh call. POI results come back asynchronously through onPoiSearched.
 */
package com.hikvision.park.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.Cn2Spell;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.CityInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.model.SearchElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索结果的Presenter<br><br>
 */
public class SearchPresenter extends BasePresenter<SearchView> implements SearchContract, PoiSearch
        .OnPoiSearchListener {

    private List<SearchElement> historyList = new ArrayList<>();
    private List<SearchElement> suggestionList = new ArrayList<>();
    private List<CityInfo> cityList = new ArrayList<>(); //保存后台返回的城市列表数据
    private PoiSearch poiSearch; //POI检索类
    private boolean firstSearch = true; //第一次搜索
    private int maxHistorySize = 10; //最多保存10条历史记录


    /**
     * Registers itself as the listener, so every searchPOIAsyn result lands in onPoiSearched.
     */
    SearchPresenter(Context context) {
        poiSearch = new PoiSearch(context, null);
        poiSearch.setOnPoiSearchListener(this);
    }

    /**
     * 保存已选择的数据
     */
    public void saveToHistory(SearchElement target) {
        // 如果目标重复，移除之前的数据
        if (historyList.contains(target)) {
            // A repeat pick, matched by SearchElement equality, moves to the front and the size
            // stays the same.
            historyList.remove(target);
            historyList.add(0, target);
        } else {
            historyList.add(0, target);
            // 超过10条数据，删除最后一条数据
            if (historyList.size() > maxHistorySize) {
                // Evicts the oldest entry: with 10 stored, adding an 11th drops the last one,
                // leaving 10.
                historyList.remove(historyList.size() - 1);
            }
        }
        // The whole list is written to preferences again on each save.
        String historyJsonStr = new Gson().toJson(historyList);
        SPUtils.put(getContext(), "SEARCH_HISTORY", historyJsonStr);
    }

    /**
     * 查询POI对象的基本元素
     *
     * @param cityName 当前定位城市名称
     * @param querySql 查询语句
     */
    public void searchPoi(String cityName, String querySql) {
        // 第一个参数表示查询关键字，第二个参数表示POI搜索类型，第三个参数表示当前城市的名称
        final PoiSearch.Query query = new PoiSearch.Query(querySql, "", cityName);
        poiSearch.setQuery(query);
        // Each call replaces the previous query. Results are delivered to onPoiSearched, not
        // returned.
        poiSearch.searchPOIAsyn();
    }


    /**
     * 清空历史搜索记录
     */
    public void clearHistory() {
        SPUtils.remove(getContext(), "SEARCH_HISTORY");
        // Cleared in place rather than replaced, because the view's history adapter holds this
        // same list.
        historyList.clear();
        getMvpView().refreshHistory();
    }

    /**
     * 默认展示历史记录
     */
    public void loadHistory() {
        String historyStr = (String) SPUtils.get(getContext(), "SEARCH_HISTORY", "");
        // A missing or empty stored string, malformed JSON, or an empty parsed list each leave the
        // current list as it is; the view is shown the list in every case.
        if (!TextUtils.isEmpty(historyStr)) {
            try {
                List<SearchElement> his = new Gson().fromJson(historyStr, new
                        TypeToken<List<SearchElement>>() {
                        }.getType());
                if (his != null && !his.isEmpty()) {
                    historyList = his;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        getMvpView().showHistory(historyList);
    }

    /**
     * 获取城市信息列表
     */
    public void loadCityList() {
        // A non-empty list means an earlier load succeeded, so the request is not repeated. An
        // empty server reply leaves the list empty, and the next call asks again.
        if (cityList.size() > 0) {
            PLog.i("City list has loaded");
            return;
        }
        requestWithLoading(httpHelper.getCitys(), false, response -> {
            cityList.addAll(response.getList());
            if (cityList.size() > 0) {
                for (CityInfo info : cityList) {
                    String firstLetter = Cn2Spell.getPinYinFirstLetter(info.getCityName()).toUpperCase();
                    info.setFirstLetter(firstLetter);
                    // The header id is the letter's char code, e.g. "B" gives 66, so all cities
                    // under one letter share an id.
                    info.setHeaderId(Integer.valueOf(firstLetter.charAt(0)));
                }
                // The comparator looks only at the letter and Collections.sort is stable, so
                // cities within a letter keep the server's order.
                Collections.sort(cityList, new CityNameComparator());
            }
            List<CityItem> list = new ArrayList<>();
            // Each sorted CityInfo is copied into a CityItem for the city adapter, keeping the
            // sorted order.
            for (CityInfo cityInfo : cityList) {
                CityItem cityItem = new CityItem();
                cityItem.cityName.set(cityInfo.getCityName());
                cityItem.firstLetter.set(cityInfo.getFirstLetter());
                cityItem.headerId.set(cityInfo.getHeaderId());
                list.add(cityItem);
            }
            getMvpView().showCityList(list);
        });
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // do nothing
    }

    @Override
    public void onPoiSearched(PoiResult result, int errCode) {
        if (errCode == AMapException.CODE_AMAP_SUCCESS) {
            Log.d("onPoiSearched", "onPoiSearched: " + result.getPois().size());
            // Refilled in place so the view's suggestion adapter, built on this same instance,
            // shows the new results.
            suggestionList.clear();
            for (PoiItem item : result.getPois()) {
                SearchElement element = new SearchElement();
                element.setDestName(item.getTitle());
                // The address is the city name followed directly by the snippet, with no
                // separator; coordinates are stored as strings.
                element.setAddress(item.getCityName() + item.getSnippet());
                element.setLongitude(String.valueOf(item.getLatLonPoint().getLongitude()));
                element.setLatitude(String.valueOf(item.getLatLonPoint().getLatitude()));
                element.setCity(item.getCityName());
                suggestionList.add(element);
            }
            // Only the first successful result makes the view build its adapter; later results
            // just refresh it.
            if (firstSearch) {
                firstSearch = false;
                getMvpView().showSuggestions(suggestionList);
            } else {
                getMvpView().refreshSuggestions();
            }
        } else {
            // On failure the view keeps showing the previous suggestions.
            PLog.w("Not get any suggestion result");
        }
    }

}
