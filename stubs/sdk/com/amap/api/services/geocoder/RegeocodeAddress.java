/*
 * Stand-in for AMap's search SDK (see GeocodeSearch): the place a point is in.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String city;
    private final String district;
    private final StreetNumber streetNumber;

    RegeocodeAddress(String city, String district, StreetNumber streetNumber) {
        this.city = city;
        this.district = district;
        this.streetNumber = streetNumber;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
