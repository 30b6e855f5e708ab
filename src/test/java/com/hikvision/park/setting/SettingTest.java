/*
 * Tests the settings screens against the backend rule. Logging out from the Mine tab goes through
 * a confirm dialog and must clear the token, call the logout endpoint and reset the Mine tab; a
 * second driver's login then shows only that driver's unread count. Account closing runs the
 * delete page's checks, blocking one driver with unpaid bills and closing another's account. The
 * update check compares against the seeded distribution version and follows the download through
 * UpgradeService, and the about page opens three web pages by type.
 */
package com.hikvision.park.setting;

import static com.hikvision.park.setting.account.AccountTestSupport.click;
import static com.hikvision.park.setting.account.AccountTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static park.backend.BackendRule.awaitToast;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;
import com.hikvision.park.setting.logoff.AccountDeleteActivity;
import com.hikvision.park.upgrade.UpgradeService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Settings: logging out, closing the account after its checks, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Returns the latest dialog once it is showing and has the given button, so an earlier dialog
     * without that button is not taken.
     */
    private static Dialog awaitDialog(int buttonId) {
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(buttonId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The rows of a list once it shows them. */
    private static RecyclerView awaitRows(RecyclerView list) {
        BackendRule.await(() -> MainScreen.layOut(list).getChildCount() > 0);
        return list;
    }

    @Test
    public void logoutFromTheMineTabAfterItsConfirmEndsTheSession() {
        LoggedIn.as("13800000001", "Parking2020");
        ActivityController<MainActivity> main = MainScreen.openMine();
        RecyclerView counts = main.get().findViewById(R.id.various_count_info_recycler_view);
        // The first count shows 2 only once the driver's data has loaded, so the logout starts
        // from a filled Mine tab.
        BackendRule.await(() -> countText(counts, 0).equals("2"));
        MainScreen.clickMineEntry(main.get(), "系统设置");
        SettingActivity setting = NextScreen.open(main.get(), SettingActivity.class);
        click(setting, R.id.logout_btn);
        awaitDialog(R.id.positive_btn).findViewById(R.id.positive_btn).performClick();
        awaitToast(setting.getString(R.string.has_logged_out));
        assertTrue(setting.isFinishing());
        // An empty token is what the app keeps once no one is logged in.
        assertEquals("", AppPrefs.getToken(setting));
        BackendRule.await(() -> backend.backend().log().contains("GET auth/v2/api/driver/logout"));

        // Pausing and resuming makes the Mine tab show its state after the logout.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_register_tv).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.phone_num_tv).getVisibility());
        // the last driver's counts and balance are gone
        for (int i = 0; i < 3; i++) {
            assertEquals("0", countText(counts, i));
        }
        RecyclerView services = MainScreen.layOut(main.get().findViewById(R.id.service_item_recycler_view));
        // With no one logged in, the first service row hides its amount.
        assertEquals(View.GONE, services.getChildAt(0).findViewById(R.id.amount_value_tv).getVisibility());
        // and the settings no longer offer to log out
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh settings page keeps the logout button disabled while no one is logged in.
        assertFalse(again.findViewById(R.id.logout_btn).isEnabled());

        // the next driver's own unread messages are counted, and that driver has no plate
        LoggedIn.as("13800000002", "Driver2020");
        main.pause().resume();
        // Polls because the count arrives from the backend after the resume; 1 is the second
        // driver's own count.
        BackendRule.await(() -> AppPrefs.getUnreadMessageCount(setting) == 1);
        // The logged-out driver's user info is not carried over to the second driver.
        assertNull(AccountManager.getInstance(setting).getUserInfo());
    }

    /**
     * Returns an empty string when the row is not laid out yet, so a polling caller keeps waiting
     * instead of failing.
     */
    private static String countText(RecyclerView counts, int position) {
        View item = MainScreen.layOut(counts).getChildAt(position);
        return item == null ? "" : ((TextView) item.findViewById(R.id.item_num_tv)).getText().toString();
    }

    /** Opens account deletion from the settings and goes on to the result of its checks. */
    private AccountDeleteActivity checkAccount(String phone, String password) {
        // The delete page first lists two items; its next button runs the checks, and the looper
        // is idled so their results can load.
        LoggedIn.as(phone, password);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.delete_account_tv);
        AccountDeleteActivity delete = openStarted(AccountDeleteActivity.class);
        assertEquals(2, awaitRows(delete.findViewById(R.id.account_delete_check_list_rv)).getChildCount());
        assertEquals(delete.getString(R.string.next), ((TextView) delete.findViewById(R.id.next_btn)).getText());
        click(delete, R.id.next_btn);
        ShadowLooper.idleMainLooper();
        // Returns only once the result list has rows, so callers can read the confirm button's
        // state.
        awaitRows(delete.findViewById(R.id.check_result_rv));
        return delete;
    }

    @Test
    public void unpaidBillsBlockClosingTheAccount() {
        AccountDeleteActivity delete = checkAccount("13800000001", "Parking2020");
        // The unpaid bills keep the confirm button disabled and the driver in the store.
        assertFalse(delete.findViewById(R.id.confirm_account_delete_btn).isEnabled());
        assertNotNull(backend.backend().store().driverByPhone("13800000001"));
    }

    @Test
    public void accountThatPassesItsChecksIsClosedAndLoggedOut() {
        AccountDeleteActivity delete = checkAccount("13800000003", "Driver2020");
        BackendRule.await(() -> delete.findViewById(R.id.confirm_account_delete_btn).isEnabled());
        click(delete, R.id.confirm_account_delete_btn);
        // In this dialog, closing the account goes through its negative button.
        awaitDialog(R.id.negative_btn).findViewById(R.id.negative_btn).performClick();
        BackendRule.await(delete::isFinishing);
        assertEquals(delete.getString(R.string.account_delete_success), ShadowToast.getTextOfLatestToast());
        // After closing, the app starts MainActivity with the token cleared and the driver removed
        // from the store.
        Intent next = shadowOf(delete).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", AppPrefs.getToken(delete));
        assertNull(backend.backend().store().driverByPhone("13800000003"));
    }

    @Test
    public void newerVersionOffersTheUpdateAndAnEqualOneIsLatest() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.version_update_btn);
        // With the seeded version equal to the app's, the check reports the latest version.
        awaitToast(setting.getString(R.string.version_is_latest));

        // Raising the seeded versionName makes the next check find a newer version.
        backend.backend().store().seed.getAsJsonObject("distribution").addProperty("versionName", "1.0.5");
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Installs a package under the downloads provider's name before the update is accepted.
        shadowOf(setting.getPackageManager()).installPackage(downloads);
        click(setting, R.id.version_update_btn);
        Dialog update = awaitDialog(R.id.positive_btn);
        assertEquals("发现新版本 1.0.5", ((TextView) update.findViewById(R.id.title_tv)).getText().toString());
        update.findViewById(R.id.positive_btn).performClick();
        // Accepting starts UpgradeService with the apk name and the download URL built from the
        // new version.
        Intent download = shadowOf(setting.getApplication()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        assertEquals("parking-1.0.5.apk", download.getStringExtra("apk_name"));
        assertTrue(download.getStringExtra("download_url").endsWith("distribution/v1/packages/parking-1.0.5.apk"));

        // the service hands the package to the download manager; once it is there, the next
        // start installs it
        Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(download.getStringExtra("download_url"),
                shadowOf(shadowOf(manager).getRequest((long) SPUtils.get(setting, "DOWNLOAD_ID", 0L))).getUri().toString());
        // The package is written to the upgrade directory under the apk name, fetched from the
        // same URL, as the downloaded file.
        File apk = new File(StoragePaths.upgradeDir, "parking-1.0.5.apk");
        assertTrue(apk.getParentFile().isDirectory() || apk.getParentFile().mkdirs());
        try (InputStream in = new URL(download.getStringExtra("download_url")).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // A second start finds the file and starts an ACTION_VIEW on its file URI to install it.
        Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 2);
        Intent install = shadowOf(setting.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getData().toString());
    }

    @Test
    public void aboutLeadsToTermsPrivacyAndLicenceAndTheDebugRowStaysHidden() {
        // turning the screen keeps one settings page
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().recreate().get();
        assertEquals(1, setting.getSupportFragmentManager().getFragments().size());
        assertEquals(View.GONE, setting.findViewById(R.id.debug_setting_btn).getVisibility());
        click(setting, R.id.about_btn);
        ShadowLooper.idleMainLooper();
        int[] buttons = {R.id.service_term_btn, R.id.privacy_policy_btn, R.id.software_license_notice_btn};
        // The page types the three buttons must request, in the same order as buttons.
        int[] types = {98, 99, 0};
        for (int i = 0; i < buttons.length; i++) {
            click(setting, buttons[i]);
            ShadowLooper.idleMainLooper();
            // Each click starts a web page whose WebPageRequest extra carries the expected type.
            Intent page = shadowOf(setting).getNextStartedActivity();
            assertEquals(types[i], ((WebPageRequest) page.getSerializableExtra("web_info")).getType());
        }
    }
}
