/*
 * Stand-in for AMap's search SDK (see geocoder.GeocodeSearch): a failed search, and the code of a
 * successful one.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
