/*
 * Sends feedback from FeedbackActivity, then reads it back in the record list and the record
 * detail. The submit button is enabled only while the content field has text. A successful send
 * shows a toast and finishes the page. The test writes a reply straight into the backend store,
 * then checks that the newest row shows the see-the-reply label. Clicking that row passes the
 * record's id to the detail page, which shows the reply. A second test opens a seeded bill record
 * and checks its bill details.
 */
package com.hikvision.park.customerservice;

import static com.hikvision.park.main.NextScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;
import com.hikvision.park.customerservice.feedback.FeedbackActivity;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.customerservice.reply.list.FeedbackRecordListActivity;
import com.hikvision.park.main.MainScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Feedback sent from its page, then read back with the operator's reply in the records. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    /**
     * Runs before each test, so both record screens load the same driver's feedback.
     */
    @Before
    public void logIn() {
        LoggedIn.as("13800000001", "Parking2020");
    }

    /**
     * Builds the detail screen from the given intent and waits until root_sv is visible, which is
     * when its fields are read.
     */
    private static Activity detail(Intent intent) {
        Activity detail = Robolectric.buildActivity(FeedbackRecordDetailActivity.class, intent).setup().get();
        BackendRule.await(() -> detail.findViewById(R.id.root_sv).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void sentFeedbackShowsInTheRecordsWithItsReply() {
        Activity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Button submit = page.findViewById(R.id.submit_btn);
        EditText content = page.findViewById(R.id.content_et);
        // Empty content keeps submit disabled; typing enables it, and clearing the field disables
        // it again.
        assertFalse(submit.isEnabled());
        content.setText("缴费后道闸没有抬起");
        assertTrue(submit.isEnabled());
        content.setText("");
        assertFalse(submit.isEnabled());
        content.setText("缴费后道闸没有抬起");
        submit.performClick();
        // The page finishing marks the send as done, so the toast and the stored record can be
        // checked after this point.
        BackendRule.await(page::isFinishing);
        assertEquals(page.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());

        List<JsonObject> records = rule.backend().store().list("feedbackRecords");
        // The store list holds the new record last.
        JsonObject sent = records.get(records.size() - 1);
        assertEquals("缴费后道闸没有抬起", sent.get("content").getAsString());
        // Writing the reply into the store stands in for an operator's answer, so the list and
        // detail built next read it as replied.
        sent.addProperty("isReplied", 1);
        sent.addProperty("replyContent", "已联系停车场检修道闸");

        Activity list = Robolectric.buildActivity(FeedbackRecordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.feedback_record_list_recycler_view);
        BackendRule.await(() -> rows.getAdapter() != null);
        // Lays out the RecyclerView so its rows exist as child views before getChildAt.
        MainScreen.layOut(rows);
        // The newest record is the first row, the reverse of its place in the store list.
        View newest = rows.getChildAt(0);
        assertEquals("缴费后道闸没有抬起",
                ((TextView) newest.findViewById(R.id.feedback_title_tv)).getText().toString());
        assertEquals(list.getString(R.string.see_the_reply),
                ((TextView) newest.findViewById(R.id.reply_state_tv)).getText().toString());
        newest.performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        // The row click hands the stored recordId to the detail screen as the record_id extra.
        assertEquals(sent.get("recordId").getAsLong(), opened.getLongExtra("record_id", 0));
        Activity detail = detail(opened);
        assertEquals("已联系停车场检修道闸", text(detail, R.id.reply_content_tv));
        // This feedback has no bill, so the associated-bill section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.associated_bill_layout).getVisibility());
    }

    @Test
    public void billFeedbackShowsItsBillAndNoReplyYet() {
        // Record 5002 is read from the seeded data: it has a bill and no reply, so the reply view
        // is hidden and the park, duration and fee are filled in.
        Activity detail = detail(new Intent().putExtra("record_id", 5002L));
        assertEquals(View.GONE, detail.findViewById(R.id.reply_content_tv).getVisibility());
        assertEquals("武林广场地下停车场", text(detail, R.id.park_name_tv));
        assertEquals("停车时长：2小时30分钟", text(detail, R.id.park_total_time_tv));
        assertEquals("¥12.00", text(detail, R.id.fee_tv));
    }
}
