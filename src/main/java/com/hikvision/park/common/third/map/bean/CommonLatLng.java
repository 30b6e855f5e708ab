/*
 * Parcelable latitude/longitude pair used to pass map points between components. Equality is
 * decided by GeoUtils.isSameLocation on the two coordinate pairs, not by exact double comparison.
 * Only an object of exactly this class can be equal to it.
 */
package com.hikvision.park.common.third.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.park.common.thirdparty.map.util.GeoUtils;

/**
 * 通用经纬度数据
 */
public class CommonLatLng implements Parcelable {

    public double latitude;
    public double longitude;

    public CommonLatLng(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Because this compares classes rather than using instanceof, an instance of a subclass
        // never equals a CommonLatLng.
        if (CommonLatLng.class != o.getClass()) {
            return false;
        } else {
            CommonLatLng otherPoint = (CommonLatLng) o;
            return GeoUtils.isSameLocation(otherPoint.latitude, otherPoint.longitude,
                    this.latitude, this.longitude);
        }
    }

    @Override
    public String toString() {
        return "CommonLatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written first, and createFromParcel reads it first. Java evaluates
        // constructor arguments left to right, so the two reads land in lat and then lng.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public static final Parcelable.Creator<CommonLatLng> CREATOR = new Parcelable.Creator<CommonLatLng>() {
        @Override
        public CommonLatLng createFromParcel(Parcel source) {
            return new CommonLatLng(source.readDouble(), source.readDouble());
        }

        @Override
        public CommonLatLng[] newArray(int size) {
            return new CommonLatLng[size];
        }
    };
}
