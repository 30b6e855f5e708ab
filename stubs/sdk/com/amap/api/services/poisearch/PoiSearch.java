/*
 * Stand-in for AMap's POI search (com.amap.api.services.poisearch.PoiSearch). Searching places is
 * the work of AMap's servers, which can't be had here: the POIs are the ones listed in the plain
 * data file pois.json beside this class. A query finds those whose name holds its keyword, in
 * its city when one is given (a city name without its "市" matches too), and answers on the main
 * thread; an empty keyword is refused with AMap's invalid-parameter code.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {

    private static final int CODE_INVALID_PARAMS = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }
    }

    private OnPoiSearchListener listener;
    private Query query;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        Query q = query;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (q.keyword == null || q.keyword.trim().isEmpty()) {
                listener.onPoiSearched(null, CODE_INVALID_PARAMS);
                return;
            }
            listener.onPoiSearched(new PoiResult(find(q)), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /**
     * AMap answers a page of results at a time, but this stub gives every match in one result.
     */
    private static ArrayList<PoiItem> find(Query q) {
        String city = q.city == null ? "" : q.city.replaceFirst("市$", "");
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem poi : pois()) {
            if (poi.getTitle().contains(q.keyword.trim())
                    && (city.isEmpty() || poi.getCityName().startsWith(city))) {
                found.add(poi);
            }
        }
        return found;
    }

    /** The POIs of pois.json, which the reverse-geocoding stand-in reads too. */
    public static ArrayList<PoiItem> pois() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonArray()) {
                JsonObject poi = e.getAsJsonObject();
                pois.add(new PoiItem(poi.get("title").getAsString(),
                        poi.get("cityName").getAsString(), poi.get("snippet").getAsString(),
                        new LatLonPoint(poi.get("latitude").getAsDouble(), poi.get("longitude").getAsDouble())));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read pois.json", e);
        }
        return pois;
    }
}
