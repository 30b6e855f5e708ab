/*
 * Runs the QR scanner while the page is in the foreground and passes the decoded text to the
 * presenter. The page finishes after the server grants the coupon or refuses the code.
 */
package com.hikvision.park.qrcode;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;

import camera.scan.QrCodeScannerView;

/**
 * 扫码领券
 * <p>
 * Scans while shown; the first code decoded goes to the server and the page closes with the
 * result.
 */
public class ScanQRCodeActivity extends BaseMvpActivity<ScanQRCodePresenter> implements ScanQRCodeView {

    private QrCodeScannerView scannerView;

    @Override
    protected void initView() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode);
        setToolbarTitle(getString(R.string.scan_qrcode));
        scannerView = findViewById(R.id.scanner_view);
    }

    @Override
    public ScanQRCodePresenter createPresenter() {
        return new ScanQRCodePresenter();
    }

    @Override
    protected boolean loadData() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning starts again every time the page returns to the foreground.
        scannerView.start(this::onDecoded);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scanner stops whenever the page leaves the foreground.
        scannerView.stop();
    }

    private void onDecoded(String text) {
        // Stopping before the request keeps further decodes from sending more codes while the
        // first one is pending.
        scannerView.stop();
        presenter.scanQRCode(text);
    }

    @Override
    public void showCouponReceived() {
        ToastUtils.showShortToast(this, R.string.scan_coupon_received, true);
        finish();
    }

    @Override
    public void showScanRefused() {
        finish();
    }
}
