/*
 * Drives the WeChat row of the account-binding screen against the backend rule while logged in as
 * a fixed driver. One test taps the row with no WeChat package installed and expects a toast and
 * no stored binding. The other installs a package under the WeChat package name, signed with a
 * certificate read out of the WeChat SDK's own class, and stores a canned OAuth reply. It then
 * binds, checks the stored union id, and unbinds through the confirm dialog. `weChatRow` is the
 * shared wait: it re-lays out the list until the single row shows the wanted bind state.
 */
package com.hikvision.park.setting.account.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.share.ShareHelper;
import com.hikvision.park.main.MainScreen;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Binding and unbinding the driver's WeChat account. */
@RunWith(RobolectricTestRunner.class)
public class AuthAccountBindTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LoggedIn.as("13800000001", "Parking2020");
        ShareHelper.init(app, false);
    }

    /**
     * Installs the WeChat app, signed with Tencent's certificate as the WeChat SDK checks it, and
     * signs the JShare stand-in in to the WeChat account of the OAuth reply.
     */
    private void installWeChat(String oauthReply) throws Exception {
        // Turns the factory's class name into a resource path for another class in the same
        // package, e.g. com/tencent/mm/opensdk/openapi/WXApiImplComm, which the SDK class loader
        // can read as bytes.
        String classFile = WXAPIFactory.class.getName().replace('.', '/').replace("WXAPIFactory", "WXApiImplComm");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(classFile + ".class")) {
            // ISO-8859-1 maps each byte to one char, so the hex text inside the class file
            // survives intact for the regex; the first run of lowercase hex after the prefix is
            // taken as the signature.
            Matcher cert = Pattern.compile("308202eb[0-9a-f]+")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            assertTrue(cert.find());
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            // The signature is built from that hex text, so it matches what the SDK compares
            // against, and the installed package passes the SDK's signature check.
            weChat.signatures = new Signature[]{new Signature(cert.group())};
            shadowOf(app.getPackageManager()).installPackage(weChat);
        }
        // `commit` writes synchronously, so the reply is stored under the "Wechat" key before the
        // activity is built.
        app.getSharedPreferences("jshare_stand_in", 0).edit().putString("Wechat", oauthReply).commit();
    }

    /** The WeChat row of the list once it shows the bind state. */
    private static View weChatRow(AuthAccountBindActivity activity, String state) {
        RecyclerView list = activity.findViewById(R.id.auth_account_list_recycler_view);
        // Lays out the list again on each poll, because rows appear only after a layout pass; the
        // wait ends only when exactly one row shows the wanted state.
        BackendRule.await(() -> {
            MainScreen.layOut(list);
            return list.getChildCount() == 1 && state.equals(((TextView) list.getChildAt(0)
                    .findViewById(R.id.auth_account_bind_state_tv)).getText().toString());
        });
        assertEquals("微信", ((TextView) list.getChildAt(0).findViewById(R.id.auth_account_item_tv)).getText());
        return list.getChildAt(0);
    }

    @Test
    public void bindingWithoutWeChatSaysItIsNotInstalled() {
        AuthAccountBindActivity activity = Robolectric.buildActivity(AuthAccountBindActivity.class).setup().get();
        // With no package installed, tapping the unbound row must only toast; the empty
        // "authAccounts" list shows no binding was stored.
        weChatRow(activity, "未绑定").performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.backend().store().list("authAccounts").isEmpty());
    }

    @Test
    public void bindsWeChatThenUnbindsItAfterConfirm() throws Exception {
        installWeChat("{\"openid\":\"o-zhang\",\"unionid\":\"u-zhang\"}");
        AuthAccountBindActivity activity = Robolectric.buildActivity(AuthAccountBindActivity.class).setup().get();
        // Tapping the unbound row starts the bind with the canned reply.
        weChatRow(activity, "未绑定").performClick();
        // the bind is posted 100 ms after WeChat's answer
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        weChatRow(activity, "已绑定").performClick();
        // The stored `authId` is the reply's `unionid`, not its `openid`.
        assertEquals("u-zhang", backend.backend().store().list("authAccounts").get(0).get("authId").getAsString());

        // Lets the confirm dialog, opened by tapping the bound row, be shown before it is fetched
        // as the latest dialog.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        weChatRow(activity, "未绑定");
        assertTrue(backend.backend().store().list("authAccounts").isEmpty());
    }
}
