/*
 * Opens the common web page screen with a WebPageRequest of a given type and checks which URL its
 * WebView loads: a server notice page for one type, and a bundled asset page for type 0.
 */
package com.hikvision.park.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.api.bean.request.WebPageRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import park.backend.BackendRule;

/** Notices open in the web page screen: the server's page for a type, the local licence page. */
@RunWith(RobolectricTestRunner.class)
public class NoticePageTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    /**
     * The request travels as the web_info extra, and only its type is set.
     */
    private static Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("web_info", new WebPageRequest().setType(type));
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static String loaded(Activity page) {
        WebView web = page.findViewById(R.id.webview);
        // Waits until the WebView shadow records a loaded URL, since the URL may not be set yet
        // when setup finishes.
        BackendRule.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void noticeOpensTheServersPageForItsType() throws Exception {
        Activity page = open(98);
        assertEquals(page.getString(R.string.service_term),
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        String url = loaded(page);
        // Type 98 maps to the notices path under the backend base; the served page is then read
        // back to confirm its content.
        assertEquals(rule.backend().url() + "basic/v2/notices/98", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户服务协议"));
        }

        Activity licence = open(0);
        assertEquals("file:////android_asset/software_notice.htm", loaded(licence));
        // AssetManager.open throws if the asset is missing, so this line checks that the file the
        // URL points to exists.
        licence.getAssets().open("software_notice.htm").close();
    }
}
