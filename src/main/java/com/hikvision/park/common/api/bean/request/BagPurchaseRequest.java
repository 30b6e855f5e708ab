/*
 * Parameters for buying a package: the package, park and plate ids, the start time, duration,
 * package type and pay type. Every field is boxed and has a void setter, so an unset value stays
 * null rather than 0.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class BagPurchaseRequest extends CommonRequest {

    private Integer duration;
    private Long bagId;
    private Long parkId;
    private String startTime;
    private Integer payType;
    private Integer packageType;
    private Long plateId;

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setBagId(Long bagId) {
        this.bagId = bagId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPlateId(Long plateId) {
        this.plateId = plateId;
    }
}
