/*
 * Calls the message request the message screens use, as a logged-in driver, and opens the first
 * returned message in the detail screen. The detail must show that message's title and the start
 * of its content. The RxJava `Single` is subscribed to and polled through the backend rule until
 * it emits a value or an error.
 */
package com.hikvision.park.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.remote.ParkRequestManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The driver's messages as the message screens request them: list, open. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Taken after login in `logIn`, so requests go out as the logged-in driver.
     */
    private ParkRequestManager http;

    @Before
    public void logIn() {
        LoggedIn.as("13800000001", "Parking2020");
        http = ParkRequestManager.getInstance(app);
    }

    private static <T> TestObserver<T> await(Single<T> single) {
        // `test()` subscribes at once, so the request starts here.
        TestObserver<T> observer = single.test();
        // Waits for the first value or error; the observer is returned without checking which one
        // came.
        BackendRule.await(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    @Test
    public void messageDetailShowsTheMessage() {
        // Page 1 with up to 20 messages; the first item of the list is the notice opened below.
        PushMessage notice = await(http.getAppMessages(1, 20)).values().get(0).getList().get(0);
        assertEquals(1001, notice.getMsgType());
        // The detail screen receives the whole message as the "message" extra.
        Intent intent = new Intent(app, MessageDetailActivity.class).putExtra("message", notice);
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("系统维护通知",
                ((TextView) detail.findViewById(R.id.message_title_tv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.message_content_tv)).getText().toString()
                .startsWith("为提升服务质量"));
    }
}
