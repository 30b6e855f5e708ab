/*
 * Covers the customer-service page. A logged-in driver opens it from the Mine tab and the number
 * seeded in the backend appears. With CALL_PHONE granted, clicking the number and confirming the
 * dialog starts an ACTION_CALL intent to that number. If the seed has no phone, the page shows the
 * not-configured text instead. awaitNumber waits until phone_num_tv shows the expected text and
 * returns that view.
 */
package com.hikvision.park.customerservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Customer service from the Mine tab: its number, and calling it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    private static TextView awaitNumber(Activity service, String text) {
        TextView phone = service.findViewById(R.id.phone_num_tv);
        BackendRule.await(() -> text.equals(phone.getText().toString()));
        return phone;
    }

    @Test
    public void mineEntryShowsTheConfiguredNumberAndCallsIt() {
        LoggedIn.as("13800000001", "Parking2020");
        MainActivity main = MainScreen.openMine().get();
        MainScreen.clickMineEntry(main, "客服中心");
        Activity service = NextScreen.open(main, CustomerServiceActivity.class);
        TextView phone = awaitNumber(service, "400-800-1234");

        // Granted before the click, so the test then expects a confirm dialog and, after
        // confirming, a started call.
        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The call intent is taken from the service activity, because the confirm click starts it
        // from there.
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void missingNumberShowsItIsNotConfigured() {
        // The seed is changed before the activity is built, so the page's first request already
        // finds no phone.
        rule.backend().store().seed.getAsJsonObject("customerService").remove("phone");
        Activity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        awaitNumber(service, service.getString(R.string.customer_service_phone_not_config));
    }
}
