/*
 * A paging request for parks near a destination, with either a single park id or a list of ids set
 * through chained setters. The parkId, driverId and supportBag fields are primitives, so an unset
 * value is 0 rather than null.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonPagingRequest;

import java.util.List;

public class NearbyParkRequest extends CommonPagingRequest {

    private long parkId;
    private List<Long> parkIds;
    private String parkName;
    private String destLat;
    private String destLng;
    private long driverId;
    private int supportBag;

    public NearbyParkRequest setParkId(long parkId) {
        this.parkId = parkId;
        return this;
    }

    public NearbyParkRequest setParkIds(List<Long> parkIds) {
        this.parkIds = parkIds;
        return this;
    }

}
