/*
 * Shows a list of invoiceable records, lets the user tick records from a single group, and shows
 * the running count and amount before asking for an invoice page. The presenter owns the loaded
 * items and the selection state, and this view only draws what it is told. showRecords builds the
 * adapter once, refreshList and updateTotal repaint after each tap, and openInvoicePage starts the
 * web page. Scrolling near the end asks the presenter for more pages, and coming back from the
 * invoice page reloads from page one, which clears the selection.
 */
package com.hikvision.park.admininvoice.chooserecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.admininvoice.InvoiceWebViewActivity;
import com.hikvision.park.common.api.bean.BillInfo;
import com.hikvision.park.common.base.BaseMvpFragment;

import java.util.List;

public class InvoiceOrderChooseListFragment extends BaseMvpFragment<InvoiceOrderChoosePresenter>
        implements InvoiceOrderChooseView {

    private RecyclerView recordView;
    private FrameLayout emptyView;
    private RelativeLayout nextLayout;
    private TextView amountView;
    private TextView countView;
    /**
     * Record kind read from the "invoice_busi" argument, 1 for parking fee records and 2 for bag
     * records; it picks both the toolbar title and which list the presenter requests.
     */
    private int recordType;
    private Button nextButton;
    /**
     * Set when the invoice page is opened, so that onResume knows to reload the list once the user
     * comes back.
     */
    private boolean invoiceOpened;

    /**
     * Forwards only the position; the presenter looks the record up in its own item list and
     * decides whether it can be toggled.
     */
    private RecordListStickyAdapter.OnRecordClickListener itemClickListener =
            new RecordListStickyAdapter.OnRecordClickListener() {
                @Override
                public void onRecordClick(BillInfo record, int position) {
                    presenter.chooseRecord(position);
                }
            };

    /**
     * Colors the characters from start up to end with the statistics color. Callers pass 5 and the
     * full length, so a 12-character total string keeps its first five characters plain and colors
     * indices 5 to 11.
     */
    private SpannableString buildHighlightText(int start, int end, String text) {
        return SpanStringUtils.getColorSpanStr(text,
                getResources().getColor(R.color.invoice_statistics), start, end);
    }

    @Override
    public void showCannotChooseToast() {
        ToastUtils.showShortToast(getActivity(), R.string.record_cannot_choose, false);
    }

    @Override
    public void refreshList() {
        recordView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showRecords(List<BillInfo> records) {
        // Once an adapter exists, later loads only trigger a repaint of it, so the empty-state and
        // setup steps below run only for the first records delivered.
        if (recordView.getAdapter() != null) {
            recordView.getAdapter().notifyDataSetChanged();
            return;
        }
        // An empty first result hides the list and the bottom bar holding the totals and the next
        // button, and shows the empty tip instead.
        if (records.isEmpty()) {
            recordView.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recordView.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recordView.setLayoutManager(layoutManager);

        RecordListStickyAdapter adapter = new RecordListStickyAdapter(records, getActivity());
        adapter.setOnRecordClickListener(itemClickListener);
        // The sticky header decoration reads header ids and header views from this same adapter,
        // which groups the rows under month headings.
        final StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
        recordView.addItemDecoration(stickyHeaderDecoration);
        recordView.setAdapter(adapter);

        recordView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll, updated in onScrolled, so that more is loaded only
            // when the user was scrolling toward the end.
            boolean scrollDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops within five items of the end, more is requested. For
                    // example, if the last fully visible item is at position 15 of 20, then 15 >=
                    // 20 - 5 and the presenter is asked for the next page.
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastItemPosition >= layoutManager.getItemCount() - 5 && scrollDown) {
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDown = (dy > 0);
            }
        });
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public InvoiceOrderChoosePresenter createPresenter() {
        return new InvoiceOrderChoosePresenter();
    }

    @Override
    public boolean loadData() {
        // Always starts from page 1, which also clears the presenter's chosen group.
        presenter.loadPage(1);
        return false;
    }

    @Override
    public void updateTotal(int countTotal, int amountTotal) {
        // The amount arrives in fen and is converted to yuan for display; the highlight starts at
        // index 5, the same as in onCreateView.
        String amountStr = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(amountTotal));
        amountView.setText(buildHighlightText(5, amountStr.length(), amountStr));
        String countStr = getString(R.string.choose_record_count_total, countTotal);
        countView.setText(buildHighlightText(5, countStr.length(), countStr));
        // The next button works only while at least one record is chosen.
        nextButton.setEnabled(countTotal != 0);
    }

    @Override
    public void openInvoicePage(String url) {
        invoiceOpened = true;
        Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
        intent.putExtra("title", getString(R.string.invoice));
        intent.putExtra("invoice_url", url);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must contain "invoice_busi". With any type other than 1 or 2, loadPage
        // sends no request.
        recordType = getArguments().getInt("invoice_busi");
        presenter.setRecordType(recordType);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clears any items already in the menu before inflating the invoice explanation menu.
        menu.clear();
        menuInflater.inflate(R.menu.explain_invoice, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_park_record, container, false);
        recordView = (RecyclerView) view.findViewById(R.id.park_record_list_rv);
        // This layout manager is replaced by a new one in showRecords, and the scroll listener
        // queries that newer instance.
        recordView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.navigation_divider_line_color)));

        emptyView = (FrameLayout) view.findViewById(R.id.empty_view_fl);
        TextView tipView = (TextView) emptyView.findViewById(R.id.empty_tip_tv);
        tipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_order, 0, 0);
        tipView.setText(R.string.no_park_record_for_invoice);
        nextLayout = (RelativeLayout) view.findViewById(R.id.next_layout);
        countView = (TextView) view.findViewById(R.id.count_tv);
        amountView = (TextView) view.findViewById(R.id.amount_tv);

        // The totals start at zero count and zero amount, while the bottom bar stays hidden until
        // records arrive.
        String amountStr = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(0));
        amountView.setText(buildHighlightText(5, amountStr.length(), amountStr));
        String countStr = getString(R.string.choose_record_count_total, 0);
        countView.setText(buildHighlightText(5, countStr.length(), countStr));

        nextLayout.setVisibility(View.GONE);

        nextButton = (Button) view.findViewById(R.id.next_btn);
        // Starts disabled, and updateTotal enables it once something is chosen; a click asks the
        // presenter to build the invoice request from the chosen records.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.createInvoice();
            }
        });

        initSwipeRefresh(view.findViewById(R.id.swipe_refresh_layout));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the load-more listener, which holds the layout manager and calls the presenter,
        // before the view is destroyed.
        recordView.clearOnScrollListeners();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 1: parking fee records, 2: bag records
        switch (recordType) {
            case 1: {
                setToolbarTitle(getString(R.string.choose_park_fee_record_for_invoice));
                break;
            }
            case 2: {
                setToolbarTitle(getString(R.string.choose_bag_record_for_invoice));
                break;
            }
            default:
                break;
        }
        // Coming back from the invoice page reloads page 1, and that also resets the chosen group,
        // so the selection starts over.
        if (invoiceOpened) {
            invoiceOpened = false;
            presenter.loadPage(1);
        }
    }

}
