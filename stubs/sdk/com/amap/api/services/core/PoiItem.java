/*
 * Stand-in for AMap's search SDK (see poisearch.PoiSearch): one point of interest.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String cityName;
    private final String snippet;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, String cityName, String snippet, LatLonPoint latLonPoint) {
        this.title = title;
        this.cityName = cityName;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    /** The address, without the city. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
