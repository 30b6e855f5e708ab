/*
 * Shows a pageable list of park records and lets the user pick one as the result of the hosting
 * activity. onCreate reads request_type and loadData asks ChooseListPresenter for page 1. The
 * presenter calls back showBillList once with the first page's list and footer text, then
 * showDataChanged or showLoadMoreEnd for later pages. Choosing a row asks for confirmation, then
 * returns the record as the bill_info extra with RESULT_OK. Request type 2 shows the footer text
 * and turns paging off.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;

import java.util.List;

/**
 * Function: 账单选择列表页面
 */
public class BillChooseListFragment extends BaseMvpFragment<ChooseListPresenter> implements ChooseListView {

    @BindView(R.id.bill_list_rv)
    RecyclerView mBillListRv;

    Unbinder unbinder;
    private CommonAdapter<ParkRecordInfo> adapter;
    private int requestType;

    /**
     * Fills one row from a record; view state is set on every call because rows are reused for
     * other records.
     */
    private void bindItem(ViewHolder holder, ParkRecordInfo bean) {
        holder.setText(R.id.park_in_time_tv, bean.getParkStartTime());
        holder.setText(R.id.plate_num_tv, bean.getFormatPlateNo());
        holder.setText(R.id.park_name_tv, bean.getParkName());
        // State 1 hides the total time and fee; any other state shows both.
        int parkState = bean.getParkState();
        if (parkState == 1) {
            holder.setVisible(R.id.park_total_time_tv, false);
            holder.setVisible(R.id.fee_tv, false);
        } else {
            Integer shouldPayTotal = bean.getShouldPayTotal();
            String fee;
            // Fee text: null gives an empty string and 0 gives the free string; any other amount
            // is passed through AmountUtils.fen2yuan, wrapped in the rmb sign format and then the
            // arrearage format.
            if (shouldPayTotal == null) {
                fee = "";
            } else if (shouldPayTotal == 0) {
                fee = getString(R.string.free);
            } else {
                fee = getString(R.string.arrearage_format, getString(R.string.rmb_sign_format,
                        AmountUtils.fen2yuan(shouldPayTotal)));
            }
            holder.setText(R.id.fee_tv, fee);
            holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon, bean.getParkTimeText()));
            holder.setVisible(R.id.park_total_time_tv, true);
            holder.setVisible(R.id.fee_tv, true);
        }

        TextView parkStateTv = (TextView) holder.getView(R.id.park_state_tv);
        // Clears drawables and resets the colour so nothing left from an earlier row carries over.
        parkStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        parkStateTv.setTextColor(getResources().getColor(R.color.orange_red));
        switch (parkState) {
            case 1:
                holder.setText(R.id.park_state_tv, getString(R.string.ing));
                break;
            case 2:
                Integer isFinished = bean.getIsFinished();
                // In state 2, isFinished equal to 1 shows the finished text, and any other value
                // shows the parking_arrears text.
                holder.setText(R.id.park_state_tv, getString(isFinished == 1 ? R.string.finished : R.string.parking_arrears));
                break;
        }
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showDataChanged() {
        // Later pages pass no list; the adapter is told the list it was built on may have changed,
        // and the load-more spinner is closed.
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public ChooseListPresenter createPresenter() {
        return new ChooseListPresenter();
    }

    @Override
    public boolean loadData() {
        // Always starts at page 1, which makes the presenter call showBillList and show its
        // loading dialog.
        presenter.startLoading(requestType, 1);
        return false;
    }

    @Override
    public void showBillList(List<ParkRecordInfo> billList, String constraintDesc) {
        // A new adapter is built on each call, taking billList as the list that rows and clicks
        // read from.
        adapter = new CommonAdapter<ParkRecordInfo>(getActivity(), R.layout.park_record_list_item_layout, billList) {
            @Override
            protected void convertItem(ViewHolder holder, ParkRecordInfo item, int position) {
                bindItem(holder, item);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setContent(getString(R.string.confirm_to_choose_the_bill));
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onResult(boolean confirmed) {
                        // Cancelling closes only the dialog; the list stays open for another pick.
                        if (confirmed) {
                            Intent data = new Intent();
                            // The picked record is passed back whole as a Serializable extra,
                            // which the feedback screen reads with getSerializableExtra.
                            data.putExtra("bill_info", billList.get(position));
                            requireActivity().setResult(Activity.RESULT_OK, data);
                            requireActivity().finish();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), null);
            }
        });

        adapter.setEmptyView(R.layout.empty_view_for_park_record_list, mBillListRv);
        // 意见反馈选择账单时显示约束说明，且不分页加载
        if (requestType == 2) {
            // The footer text comes from the presenter, taken from the first page's response.
            View footerView = getLayoutInflater().inflate(R.layout.bill_choose_list_footer_view_layout, null);
            TextView constraintDescTv = footerView.findViewById(R.id.constraint_desc_tv);
            constraintDescTv.setText(constraintDesc);
            adapter.addFooterView(footerView);
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
            // Scrolling to the end calls presenter.loadMore, which fetches the next page or ends
            // loading.
            adapter.setOnLoadMoreListener(() -> presenter.loadMore(), mBillListRv);
        }
        mBillListRv.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments requestType stays 0, and getInt also gives 0 when the key is
            // absent; either way paging is on.
            requestType = args.getInt("request_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_bill_choose_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mBillListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBillListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        initSwipeRefresh(mBillListRv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.choose_bill));
    }
}
