package com.cloud.api.bean;

/**
 * The CustomPayload header: the driver's dealer, a nonce and the time.
 */
public class CustomPayloadBean {

    /**
     * Boxed, so an unset dealer stays null, unlike ts.
     */
    private Long driverDealerId;
    private String ns;
    private long ts;

    public void setDriverDealerId(Long driverDealerId) {
        this.driverDealerId = driverDealerId;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
