/*
 * A request to cancel a package. Only bagId and cancelTime have setters, and cancelTime is a boxed
 * Long that stays null until set.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class BagCancelRequest extends CommonRequest {
    private Long bagId;
    private Long parkId;
    private Integer isNewEnergy;
    private Long cancelTime;


    public void setBagId(Long bagId) {
        this.bagId = bagId;
    }

    public void setCancelTime(Long cancelTime) {
        this.cancelTime = cancelTime;
    }
}
