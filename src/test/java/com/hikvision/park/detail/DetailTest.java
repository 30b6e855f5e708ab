/*
 * Covers the car park detail screen. It checks the fields loaded for park 101. Tapping navigate
 * shows a toast because no map client is installed, and tapping the address opens
 * DisplayLocationActivity. Tapping the collection menu adds or removes a favourite, and a
 * logged-out driver is sent to log in instead. Sharing through the chat app shows a toast that the
 * client is missing, and the share URL is fetched to check its page. openDetail builds the detail
 * screen for a park id and waits until nested_sv is shown.
 */
package com.hikvision.park.detail;

import static com.hikvision.park.main.NextScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static park.backend.BackendRule.awaitToast;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.cloudpark.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.user.collection.UserCollectionListActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** A car park's details, navigating to it, sharing it, and the driver's favourites. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private static FragmentActivity openDetail(long parkId) {
        FragmentActivity detail = Robolectric.buildActivity(ParkingDetailActivity.class,
                new Intent().putExtra("park_id", parkId)).setup().get();
        BackendRule.await(() -> detail.findViewById(R.id.nested_sv).isShown());
        return detail;
    }

    @Test
    public void showsTheCarParkAndNavigatesOnlyWithAMapApp() {
        Activity detail = openDetail(101);
        assertEquals("湖滨银泰停车场", text(detail, R.id.title));
        // The name view carries a prefix before the space, so only its ending is compared.
        assertTrue(text(detail, R.id.parking_name_tv).endsWith(" 湖滨银泰停车场"));
        assertEquals("杭州市上城区延安路258号", text(detail, R.id.parking_address_tv));
        assertEquals("35", text(detail, R.id.left_parking_space_num_tv));
        assertEquals("200", text(detail, R.id.total_parking_space_num_tv));
        assertEquals("00:00-24:00", text(detail, R.id.business_time_tv));
        // Same as above: the invoice tip has a prefix, so only its ending is compared.
        assertTrue(text(detail, R.id.invoice_tip_tv).endsWith(" 支持开具电子发票，请在缴费后30天内申请"));

        detail.findViewById(R.id.navi_img_btn).performClick();
        // The test device has no map client, so navigation shows this toast instead of starting an
        // app.
        assertEquals("未安装地图客户端", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.parking_address_tv).performClick();
        assertEquals(DisplayLocationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFavouriteIsListedAndRemovingItThereTakesItOut() {
        LoggedIn.as("13800000001", "Parking2020");
        // Park 101 is added as a favourite; the toast confirms the backend accepted it.
        shadowOf(openDetail(101)).clickMenuItem(R.id.collection);
        awaitToast("收藏成功");

        Activity favourites = Robolectric.buildActivity(UserCollectionListActivity.class).setup().get();
        // Two rows are expected: the park just added, listed first, and one already in the seed.
        BackendRule.await(() -> MainScreen.parkNames(favourites.findViewById(R.id.collection_list_recycler_view)).size() == 2);
        assertEquals(List.of("湖滨银泰停车场", "武林广场地下停车场"),
                MainScreen.parkNames(favourites.findViewById(R.id.collection_list_recycler_view)));

        MainScreen.clickRow(favourites.findViewById(R.id.collection_list_recycler_view), 0);
        // The favourites list opens the detail screen for a result, and that result is what
        // refreshes the list afterwards.
        ShadowActivity.IntentForResult opened = shadowOf(favourites).getNextStartedActivityForResult();
        FragmentActivity detail = Robolectric.buildActivity(ParkingDetailActivity.class, opened.intent).setup().get();
        BackendRule.await(() -> detail.findViewById(R.id.nested_sv).isShown());
        shadowOf(detail).clickMenuItem(R.id.collection);
        awaitToast("已取消收藏");
        // Leaving the screen after removing the favourite sets the result, which is then handed
        // back to the list by hand.
        detail.onBackPressed();
        shadowOf(favourites).receiveResult(opened.intent, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        // Only the seeded favourite remains, so the list reloaded on receiving the result.
        assertEquals(List.of("武林广场地下停车场"),
                MainScreen.parkNames(favourites.findViewById(R.id.collection_list_recycler_view)));
    }

    @Test
    public void aLoggedOutDriverIsAskedToLogInToKeepAFavourite() {
        // No login happens in this test, so tapping the collection menu starts LoginActivity.
        Activity detail = openDetail(102);
        shadowOf(detail).clickMenuItem(R.id.collection);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingWithoutWeChatSaysItIsNotInstalled() throws Exception {
        FragmentActivity detail = openDetail(101);
        shadowOf(detail).clickMenuItem(R.id.share);
        // The share dialog is a child fragment of the first fragment in the activity, so the test
        // waits until that fragment exists.
        BackendRule.await(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        DialogFragment share = (DialogFragment) page.getChildFragmentManager().getFragments().get(0);
        share.getDialog().findViewById(R.id.wechat_tv).performClick();
        awaitToast("未安装微信客户端");
        // the shared link opens the car park's page
        try (InputStream in = new URL(share.getArguments().getString("share_url")).openStream()) {
            // The page is decoded as UTF-8 so that the Chinese park name and address can be
            // matched.
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("湖滨银泰停车场") && html.contains("杭州市上城区延安路258号"));
        }
    }
}
