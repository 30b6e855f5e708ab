/*
 * Placeholder, not the app's screen: ScanQRCodeActivity (scanning a coupon's QR code, jobs.md J14)
 * is missing from the first commit and no issue has taken it yet. This empty class only lets the
 * home screen's scan button compile; it is not declared in the manifest. Delete it when the screen
 * is written in src/main/java (javac then reports the class twice).
 */
package com.hikvision.park.qrcode;

import androidx.appcompat.app.AppCompatActivity;

public class ScanQRCodeActivity extends AppCompatActivity {
}
