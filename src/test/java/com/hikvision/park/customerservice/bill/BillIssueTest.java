/*
 * Walks the bill-error report flow. The driver opens BillFeedbackActivity from the issue page and
 * types a description, but submit stays disabled until a bill is chosen. A bill is chosen by
 * starting BillChooseListActivity for a result, clicking its first bill, and confirming the dialog
 * that follows. The chooser's result is then handed back to the feedback page. After that the
 * chosen park shows and submit is enabled. Sending stores a feedback record that carries the
 * chosen bill's uniqueId and the typed text.
 */
package com.hikvision.park.customerservice.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.cloudpark.R;
import com.hikvision.park.customerservice.bill.chooselist.BillChooseListActivity;
import com.hikvision.park.customerservice.bill.feedback.BillFeedbackActivity;
import com.hikvision.park.main.MainScreen;
import com.hikvision.park.main.NextScreen;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** The bill problem page: reporting a billing error on a chosen bill. */
@RunWith(RobolectricTestRunner.class)
public class BillIssueTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aBillingErrorReportNeedsAChosenBillAndTextAndIsStored() {
        LoggedIn.as("13800000001", "Parking2020");
        Activity issue = Robolectric.buildActivity(BillIssueActivity.class).setup().get();
        issue.findViewById(R.id.bill_feedback_btn).performClick();
        BillFeedbackActivity feedback = NextScreen.open(issue, BillFeedbackActivity.class);
        TextView submit = feedback.findViewById(R.id.submit_btn);
        ((TextView) feedback.findViewById(R.id.content_et)).setText("离场时间记录有误，多收了费用");
        // Text alone does not enable submit; a chosen bill is also required.
        assertFalse(submit.isEnabled());

        feedback.findViewById(R.id.choose_bill_btn).performClick();
        // The chooser is built from the intent the feedback page started, so its result can later
        // be matched to that request.
        Intent started = NextScreen.started(feedback, BillChooseListActivity.class);
        BillChooseListActivity chooser = Robolectric.buildActivity(BillChooseListActivity.class, started)
                .setup().get();
        RecyclerView list = chooser.findViewById(R.id.bill_list_rv);
        NextScreen.await(() -> list.getAdapter() != null);
        // The first laid-out view holds the rule text that limits which bills can be chosen.
        assertEquals("仅可对最近10笔已结束的停车账单纠错",
                ((TextView) MainScreen.layOut(list).findViewById(R.id.constraint_desc_tv)).getText().toString());
        // Clicking a bill opens a confirm dialog as a child fragment of the page in ui_container,
        // not of the activity.
        MainScreen.clickRow(list, 0);
        Fragment page = chooser.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        NextScreen.await(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        ((DialogFragment) page.getChildFragmentManager().getFragments().get(0)).getDialog()
                .findViewById(R.id.positive_btn).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not pass results between activities built on their own, so the
        // chooser's result intent is delivered to the feedback page by hand.
        shadowOf(feedback).receiveResult(started, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("延安路路边停车", ((TextView) feedback.findViewById(R.id.park_name_tv)).getText().toString());
        assertTrue(submit.isEnabled());

        submit.performClick();
        NextScreen.await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = backend.backend().store().list("feedbackRecords");
        JsonObject stored = records.get(records.size() - 1);
        // The stored uniqueId is that of the bill in the first row, which shows the choice reached
        // the request.
        assertEquals("B202007200002", stored.get("uniqueId").getAsString());
        assertEquals("离场时间记录有误，多收了费用", stored.get("content").getAsString());
    }
}
