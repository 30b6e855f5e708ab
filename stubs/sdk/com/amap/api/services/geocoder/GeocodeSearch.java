/*
 * Stand-in for AMap's reverse geocoding (com.amap.api.services.geocoder.GeocodeSearch). Naming a
 * point is the work of AMap's servers, which can't be had here: a point is named after the nearest
 * POI of the POI search stand-in's data file (poisearch.PoiSearch), with that POI's city and the
 * district of its address, and its street and number when it lies within the query's radius. The
 * asynchronous search answers on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    /** An address without its city: the district, then the street, then the number. */
    private static final Pattern ADDRESS = Pattern.compile("(.*?区)?(\\D*)(.*)");

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint point = query.getPoint();
        PoiItem nearest = null;
        float nearestMetres = Float.MAX_VALUE;
        float[] metres = new float[1];
        for (PoiItem poi : PoiSearch.pois()) {
            Location.distanceBetween(point.getLatitude(), point.getLongitude(),
                    poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), metres);
            if (metres[0] < nearestMetres) {
                nearest = poi;
                nearestMetres = metres[0];
            }
        }
        Matcher address = ADDRESS.matcher(nearest.getSnippet());
        address.matches();
        boolean near = nearestMetres <= query.getRadius();
        return new RegeocodeAddress(nearest.getCityName(),
                address.group(1) == null ? "" : address.group(1),
                new StreetNumber(near ? address.group(2) : "", near ? address.group(3) : ""));
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            try {
                listener.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)),
                        AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onRegeocodeSearched(null, 1901);
            }
        });
    }
}
