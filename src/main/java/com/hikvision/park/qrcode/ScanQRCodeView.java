package com.hikvision.park.qrcode;

import com.hikvision.park.common.base.MvpView;

/**
 * View side of scanning a coupon's QR code.
 */
interface ScanQRCodeView extends MvpView {

    /**
     * The code was taken and its coupon added to the driver's coupons.
     */
    void showCouponReceived();

    /**
     * The code was refused; the server's message has been shown.
     */
    void showScanRefused();
}
