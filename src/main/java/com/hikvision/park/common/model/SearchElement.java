/*
 * Serializable search destination holding name, address, city and coordinates, all as strings.
 * equals and hashCode use only longitude and latitude, so two entries at the same coordinates
 * match even if their names differ.
 */
package com.hikvision.park.common.model;

import java.io.Serializable;

public class SearchElement implements Serializable {

    private String address;
    private String city;
    private String destName;
    private String latitude;
    private String longitude;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getDestName() {
        return destName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SearchElement.class != o.getClass()) {
            return false;
        }

        SearchElement that = (SearchElement) o;

        // Equal only when this object's longitude and latitude are non-null and match the other's.
        // An element with a null coordinate equals only itself.
        return !(longitude == null || !longitude.equals(that.longitude)) && !(latitude == null || !latitude.equals(that.latitude));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, with 0 for a null value, so equal objects hash
        // alike.
        int result = longitude != null ? longitude.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        return result;
    }
}
