/*
 * Drives the coupon scan from the Home tab's scan button under Robolectric and checks the outcome
 * in the backend rule's store. The test grants the camera permission, seeds the scanned text and
 * logs a driver in, then scans twice through the same main screen. The store's coupon count is
 * read before and after, so it must rise by exactly one across both scans, each scan showing its
 * own toast.
 */
package com.hikvision.park.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.hikvision.cloudpark.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Scanning a coupon's QR code from the Home tab's scan button. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Clicks the button, opens the scanner activity that click started and waits until it is
     * finishing, so the scan has been handled before the caller reads toasts or the store.
     */
    private static void scan(MainActivity main) {
        main.findViewById(R.id.scan_qrcode_btn).performClick();
        ScanQRCodeActivity scanner = NextScreen.open(main, ScanQRCodeActivity.class);
        NextScreen.await(scanner::isFinishing);
    }

    /**
     * Counts the coupons the store lists for the logged-in driver, read fresh on each call so
     * before and after can be compared.
     */
    private int coupons() {
        return backend.backend().store().listOf("coupons",
                backend.backend().store().driverByPhone("13800000001")).size();
    }

    @Test
    public void aScannedCouponCodeAddsTheCouponOnceAndIsRefusedTheSecondTime() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting CAMERA first keeps the scanner from stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the code in front of the camera
        app.getSharedPreferences("camera_stand_in", Context.MODE_PRIVATE).edit()
                .putString("qr_text", "HIPARK-COUPON-20200801").commit();
        LoggedIn.as("13800000001", "Parking2020");
        MainActivity main = MainScreen.open().get();
        // Taken after login and before any scan, so the asserts hold whatever coupons the seed
        // already has.
        int before = coupons();

        scan(main);
        assertEquals("优惠券领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, coupons());

        // The same code again must keep the count at before + 1 and show the second, different
        // toast.
        scan(main);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, coupons());
    }
}
