/*
 * Describes one vehicle plate: its id, number, colour code and balance deduction state, all set
 * through void setters. The id and the two codes are primitives, so any value left unset is 0
 * rather than null.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class PlateRequest extends CommonRequest {
    private long plateId;
    private String plateNo;
    private int plateColor;
    private int balanceDeductionState;


    public void setBalanceDeductionState(int balanceDeductionState) {
        this.balanceDeductionState = balanceDeductionState;
    }

    public void setPlateId(long plateId) {
        this.plateId = plateId;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }
}
