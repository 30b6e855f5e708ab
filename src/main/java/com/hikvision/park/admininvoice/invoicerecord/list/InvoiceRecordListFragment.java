/*
 * Shows the paged list of invoice records. loadData asks the presenter for page 1. The first page
 * arrives in showInvoices, which builds a new adapter around that list; later pages only trigger
 * refreshList, and the end of data triggers showLoadMoreEnd. Tapping a row opens the detail screen
 * with the record and the mode in a bundle; in mode 2 this happens only for successful invoices.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.admininvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BaseMvpFragment;

import java.util.List;

public class InvoiceRecordListFragment extends BaseMvpFragment<InvoiceRecordListPresenter> implements InvoiceRecordListView {

    private RecyclerView recyclerView;
    /**
     * Read from the arguments with a default of 2. With no arguments it stays 0, which matches
     * neither branch of the row click handler, so taps do nothing.
     */
    private int invoiceMode;

    /**
     * Created in showInvoices, so refreshList and showLoadMoreEnd expect the first page to have
     * arrived.
     */
    private CommonAdapter<InvoiceInfo> adapter;

    @Override
    public InvoiceRecordListPresenter createPresenter() {
        return new InvoiceRecordListPresenter();
    }

    @Override
    public boolean loadData() {
        // Always starts from page 1; the presenter's pager tracks the later page numbers.
        presenter.loadPage(1);
        return false;
    }

    @Override
    public void refreshList() {
        // Passes no data: it only redraws whatever list the adapter was built with, then clears
        // the load-more indicator.
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if( bundle != null ){
            invoiceMode = bundle.getInt("invoice_mode", 2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invoice_record_list, container, false);

        recyclerView = rootView.findViewById(R.id.invoice_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerViewDivider dividerItem = new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 0, getResources().getColor(R.color.navigation_divider_line_color));
        recyclerView.addItemDecoration(dividerItem);

        // 初始化下拉刷新
        initSwipeRefresh(recyclerView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle( getString(R.string.invoice_record));
    }

    @Override
    public void showInvoices(List<InvoiceInfo> infos) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each first-page result replaces the adapter, so reloading page 1 starts over from that
        // page's list instead of adding to the old one.
        adapter = new CommonAdapter<InvoiceInfo>( getActivity(), R.layout.invoice_record_list_item_layout, infos) {
            @Override
            protected void convertItem(ViewHolder holder, InvoiceInfo invoiceInfo, int position) {
                holder.setText(R.id.invoice_record_time_tv, invoiceInfo.getRequestTime());

                // getInvoiceState is unboxed to int here; values other than 1, 2 or 3 set no state
                // text.
                int state = invoiceInfo.getInvoiceState();
                // 1: 开票中, 2: 开票成功, 3: 开票失败
                switch (state){
                    case 1:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_process));
                        break;
                    case 2:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_success));
                        break;
                    case 3:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_fail));
                        break;
                }

                holder.setText(R.id.invoice_record_amount_tv,
                        getString( R.string.rmb_sign_format,
                                AmountUtils.fen2yuan( Long.valueOf(invoiceInfo.getInvoiceAmount())))
                );
                // 开票详情
                holder.setText(R.id.invoice_record_content_tv, invoiceInfo.getInvoiceContent());

                // 发票类型
                holder.setVisible(R.id.invoice_record_type_tv, !TextUtils.isEmpty(invoiceInfo.getInvoiceTitleTypeText()));
                holder.setText(R.id.invoice_record_type_tv, invoiceInfo.getInvoiceTitleTypeText());

                // 每一项的点击事件
                holder.setOnClickListener(R.id.invoice_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( invoiceMode == 1){
                            // 邮箱开票，任何状态都进入详情
                            Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                            // The bundle keys and mode value are the ones
                            // InvoiceDetailFragment.onCreate requires; the detail activity passes
                            // this bundle on as the fragment's arguments.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("invoiceInfo",invoiceInfo);
                            bundle.putInt("invoice_mode", 1);
                            intent.putExtra("bundle", bundle);
                            startActivity( intent );
                        }else if( invoiceMode == 2) {

                            // In mode 2 only successful invoices open the detail. In-progress and
                            // failed records show a short hint toast instead, and other states do
                            // nothing.
                            switch ( invoiceInfo.getInvoiceState() ){
                                case 1:
                                    ToastUtils.showShortToast( getActivity(), R.string.invoice_status_process_hint,false);
                                    break;
                                case 3:
                                    ToastUtils.showShortToast( getActivity(), R.string.invoice_status_failed_hint,false);
                                    break;
                                case 2:
                                    Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("invoiceInfo",invoiceInfo);
                                    bundle.putInt("invoice_mode", 2 );
                                    intent.putExtra("bundle", bundle);
                                    startActivity( intent );
                                    break;
                            }
                        }
                    }
                });
            }
        };

        adapter.setEmptyView(R.layout.empty_view_invoice_record_list, recyclerView);
        adapter.setEnableLoadMore(true);
        // Reaching the end of the list asks the presenter for the next page; the presenter answers
        // with refreshList or showLoadMoreEnd.
        adapter.setOnLoadMoreListener(() -> {
            presenter.loadMore();
        }, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoadMoreEnd() {
        // Reached when the pager reports an empty page or has no further page to request.
        adapter.loadMoreEnd();
    }
}
