package com.hikvision.park.qrcode;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Hands a scanned code to the server, which grants the coupon it stands for.
 */
public class ScanQRCodePresenter extends BasePresenter<ScanQRCodeView> {

    public void scanQRCode(String qrCode) {
        requestWithErrorHandler(httpHelper.scanQRCode(qrCode),
                response -> getView().showCouponReceived(),
                error -> {
                    // The error is shown first, then the view closes the page.
                    handleError(error);
                    getView().showScanRefused();
                });
    }
}
