/*
 * Request body carrying a scanned QR code string on top of CommonRequest's fields.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.request.CommonRequest;

/**
 * 扫码请求
 */
public class QrCodeRequest extends CommonRequest {

    private String qrCode;

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
