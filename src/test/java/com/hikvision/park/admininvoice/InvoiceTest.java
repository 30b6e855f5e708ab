/*
 * Drives the invoice screens end to end under Robolectric against the backend replacement,
 * starting each test from the invoice hub opened after logging in. Each test clicks through to
 * child screens and checks their texts, their toasts and the pages the web screen loads. Helpers
 * turn a click into the next activity, wait for a list to fill, and lay out a RecyclerView so that
 * its rows exist. They also fetch a loaded page over HTTP, because the shadowed WebView only
 * records the URL it was given.
 */
package com.hikvision.park.admininvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.admininvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.admininvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.admininvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.main.NextScreen;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** Invoices from the Mine tab's entry: requesting one for parking bills, the history, resending. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Runs the backend replacement for the tests; the invoice pages checked below start with its
     * url().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private AdminInvoiceActivity admin;

    @Before
    public void logInAndOpenInvoices() {
        LoggedIn.as("13800000001", "Parking2020");
        // Built only after the login; every test starts its navigation from this hub screen.
        admin = Robolectric.buildActivity(AdminInvoiceActivity.class).setup().get();
    }

    /** Clicks the view and opens the activity of the class that it started. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        // The click has to start the activity before NextScreen.open picks it up, which is why the
        // two calls stay in this order.
        from.findViewById(viewId).performClick();
        return NextScreen.open(from, cls);
    }

    /** The list once it holds the number of rows (a footer may follow them). */
    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView rv = activity.findViewById(id);
        // The wait is needed because the rows arrive from a request after the screen is set up;
        // the count only has to reach the expected rows, since a footer may add one.
        BackendRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= rows);
        return rv;
    }

    /** The row at the position, laid out afresh so that it shows the list's latest state. */
    private static View row(RecyclerView rv, int position) {
        // A fixed 480 by 1600 pass binds the visible rows again, so state changed by earlier
        // clicks shows. Only positions laid out inside that area have a view holder here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the page straight from the backend and decodes it as UTF-8, because the WebView only
     * records its URL.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The WebView shadow keeps the last URL passed to it, which is the page the screen opened.
     */
    private static String webViewUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void twoBillsOfOneGroupOpenTheInvoicingPageAndTheInvoiceShowsInTheHistory() throws Exception {
        InvoiceOrderChooseListActivity choose = open(admin, R.id.invoice_parking_fee_btn,
                InvoiceOrderChooseListActivity.class);
        // July's two bills of the city car parks' group, then June's roadside bill
        RecyclerView rv = list(choose, R.id.park_record_list_rv, 3);
        assertFalse(choose.findViewById(R.id.next_btn).isEnabled());
        row(rv, 0).performClick();
        row(rv, 1).performClick();
        // Each click adds a row to the selection, and the count and the summed amount then cover
        // both bills.
        assertEquals("已选账单：2笔", NextScreen.text(choose, R.id.count_tv));
        assertEquals("开票金额：23.00元", NextScreen.text(choose, R.id.amount_tv));

        choose.findViewById(R.id.next_btn).performClick();
        InvoiceWebViewActivity web = NextScreen.open(choose, InvoiceWebViewActivity.class);
        String url = webViewUrl(web);
        // The URL has to begin with the backend's base so that page() can fetch it; its body
        // repeats the chosen 23.00 amount.
        assertTrue(url, url.startsWith(backend.backend().url() + "invoice/h5/issue/"));
        assertTrue(page(url).contains("金额：¥23.00"));

        // The history is opened afresh from the hub, and its first row is the invoice just
        // requested, still being issued.
        InvoiceRecordListActivity records = open(admin, R.id.invoice_record_btn, InvoiceRecordListActivity.class);
        RecyclerView history = list(records, R.id.invoice_list_recycler_view, 2);
        assertEquals("开票中", text(row(history, 0), R.id.invoice_record_state_tv));
        assertEquals("¥23.00", text(row(history, 0), R.id.invoice_record_amount_tv));
        // Clicking a row whose invoice is still being issued shows the in-progress hint as a
        // toast.
        row(history, 0).performClick();
        assertEquals(records.getString(R.string.invoice_status_process_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBillOfAnotherGroupCannotBeChosenWithThem() {
        InvoiceOrderChooseListActivity choose = open(admin, R.id.invoice_parking_fee_btn,
                InvoiceOrderChooseListActivity.class);
        RecyclerView rv = list(choose, R.id.park_record_list_rv, 3);
        row(rv, 0).performClick();
        // Row 2 belongs to another group, so while row 0 is chosen it is refused with a toast and
        // the count stays at one.
        row(rv, 2).performClick();
        assertEquals(choose.getString(R.string.record_cannot_choose), ShadowToast.getTextOfLatestToast());
        assertEquals("已选账单：1笔", NextScreen.text(choose, R.id.count_tv));
        // with the choice undone, the other group's bill can be chosen
        row(rv, 0).performClick();
        row(rv, 2).performClick();
        // Only row 2 is chosen now, so the amount is its own 6.00 yuan.
        assertEquals("开票金额：6.00元", NextScreen.text(choose, R.id.amount_tv));
    }

    @Test
    public void packageBillsListWithTheHintOnAPackageStillInEffect() {
        // The package-fee entry lists package bills in the same choose screen.
        InvoiceOrderChooseListActivity choose = open(admin, R.id.invoice_bag_fee_btn,
                InvoiceOrderChooseListActivity.class);
        RecyclerView rv = list(choose, R.id.park_record_list_rv, 2);
        // Row 0's package is still in effect, so its hint shows. Row 1 lists its two plates joined
        // by the enumeration comma and hides the hint.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.invoice_bag_hint_tv).getVisibility());
        assertEquals("浙A12345、浙AD35684", text(row(rv, 1), R.id.plate_no_tv));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.invoice_bag_hint_tv).getVisibility());
        row(rv, 0).performClick();
        row(rv, 1).performClick();
        // Both package bills chosen together come to 500.00 yuan.
        assertEquals("开票金额：500.00元", NextScreen.text(choose, R.id.amount_tv));
    }

    @Test
    public void anIssuedInvoicesDetailAndSendingItAgainOpensItsPage() throws Exception {
        InvoiceRecordListActivity records = open(admin, R.id.invoice_record_btn, InvoiceRecordListActivity.class);
        RecyclerView history = list(records, R.id.invoice_list_recycler_view, 1);
        // With no new request made, the first history row is an issued invoice, so clicking it
        // opens its detail.
        row(history, 0).performClick();
        InvoiceDetailActivity detail = NextScreen.open(records, InvoiceDetailActivity.class);
        // Waiting for the detail layout to become visible lets the detail request finish before
        // its fields are read.
        BackendRule.await(() -> detail.findViewById(R.id.invoice_detail_layout).getVisibility() == View.VISIBLE);
        assertEquals("开票成功", NextScreen.text(detail, R.id.invoice_state_tv));
        assertEquals("杭州某某科技有限公司", NextScreen.text(detail, R.id.invoice_title_tv));
        assertEquals("企业", NextScreen.text(detail, R.id.invoice_title_type_tv));
        assertEquals("91330100MA2XXXXX0A", NextScreen.text(detail, R.id.invoice_tax_tv));
        assertEquals("¥180.00", NextScreen.text(detail, R.id.invoice_amount_tv));

        // Sending again opens the web screen on a backend page that names the resend and the
        // address the invoice goes to.
        InvoiceWebViewActivity web = open(detail, R.id.send_invoice_again_btn, InvoiceWebViewActivity.class);
        String resend = page(webViewUrl(web));
        assertTrue(resend, resend.contains("重发发票") && resend.contains("zhangsan@example.com"));
    }
}
