/*
 * Stand-in for AMap's search SDK (see GeocodeSearch): a geocoding result, which the code never
 * asks for.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
