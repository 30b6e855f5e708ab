package com.hikvision.park.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.api.bean.request.MessageReadRequest;
import com.hikvision.park.common.remote.ParkRequestManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.network.exception.ApiException;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The driver's messages as the message screens request them: list, open, delete, read marks. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private ParkRequestManager http;

    @Before
    public void logIn() {
        LoggedIn.as("13800000001", "Parking2020");
        http = ParkRequestManager.getInstance(app);
    }

    private static <T> TestObserver<T> await(Single<T> single) {
        TestObserver<T> observer = single.test();
        BackendRule.await(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    private List<Long> messageIds() {
        List<Long> ids = new ArrayList<>();
        for (PushMessage m : await(http.getAppMessages(1, 20)).values().get(0).getList()) {
            ids.add(m.getMsgId());
        }
        return ids;
    }

    private int unread() {
        return await(http.getUnreadMessageCount()).values().get(0).getIntValue();
    }

    @Test
    public void messageDetailShowsTheMessage() {
        PushMessage notice = await(http.getAppMessages(1, 20)).values().get(0).getList().get(0);
        assertEquals(1001, notice.getMsgType());
        Intent intent = new Intent(app, MessageDetailActivity.class).putExtra("message", notice);
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("系统维护通知",
                ((TextView) detail.findViewById(R.id.message_title_tv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.message_content_tv)).getText().toString()
                .startsWith("为提升服务质量"));
    }

    @Test
    public void deleteAndReadMarksChangeTheListAndTheUnreadCount() {
        assertEquals(List.of(8001L, 8002L, 8003L, 8004L), messageIds());
        assertEquals(3, unread());

        await(http.deleteAppMessage(8002L)).assertNoErrors();
        assertEquals(List.of(8001L, 8003L, 8004L), messageIds());
        assertEquals(2, unread());

        MessageReadRequest one = new MessageReadRequest();
        one.setMsgId(8003L);
        await(http.readMessage(one)).assertNoErrors();
        assertEquals(1, unread());
        MessageReadRequest all = new MessageReadRequest();
        all.setMsgId(0L);
        await(http.readMessage(all)).assertNoErrors();
        assertEquals(0, unread());

        // another driver's message is not this driver's to delete
        assertEquals(404, ((ApiException) await(http.deleteAppMessage(8005L)).errors().get(0)).getErrorCode());
        assertEquals(2, await(http.getPublicityMessages(1, 20)).values().get(0).getList().size());
    }
}
