/*
 * Checks the loading and error handling a presenter request gives a web-view page under
 * Robolectric. While the reply is pending, a loading dialog shows. When the reply fails, that
 * dialog closes and a toast shows the tip matching the error. openWebPage starts the activity with
 * a web page request and takes its fragment from ui_container. tipAfter then hands the presenter a
 * SingleSubject and fails it with the given error. The test's two errors run one after another on
 * the same page.
 */
package com.hikvision.park.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.cloud.api.bean.BaseBean;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.activity.CommonWebViewFragment;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.network.exception.NoNetworkException;

import io.reactivex.subjects.SingleSubject;

/** A request made through BasePresenter on a web page: loading while it runs, then its error's tip. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    private CommonWebViewFragment page;

    @Before
    public void openWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("web_info", new WebPageRequest().setTitle("公告").setUrl("https://msp.example.com/n"));
        CommonWebViewActivity activity =
                Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // Lets the fragment transaction queued during setup run, so the lookup on the next line
        // finds the fragment in ui_container.
        ShadowLooper.idleMainLooper();
        page = (CommonWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ui_container);
    }

    private String tipAfter(Throwable error) {
        // The subject emits nothing until onError is called, which leaves time to check the
        // loading dialog while the request is still open.
        SingleSubject<BaseBean> reply = SingleSubject.create();
        page.presenter.request(reply, bean -> {
        });
        // Read right after request is called, so the latest dialog is the one the request opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        reply.onError(error);
        // Checked after onError, so it proves the failure itself dismissed the loading dialog.
        assertFalse(loading.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void failedRequestShowsTheTipOfItsError() {
        // A NoNetworkException maps to network_not_connected, while the IllegalStateException here
        // maps to server_or_network_error.
        assertEquals(page.getString(R.string.network_not_connected), tipAfter(new NoNetworkException()));
        assertEquals(page.getString(R.string.server_or_network_error),
                tipAfter(new IllegalStateException("bad reply")));
    }
}
