/*
 * Shows feedback records as a paged RecyclerView list and leaves paging and lookups to
 * FeedbackRecordListPresenter. loadData asks for page 1, and the presenter answers with
 * showRecords, which builds the adapter. It then calls showLoadMoreComplete for each later page
 * and showLoadMoreEnd when paging stops. Row taps send only the position, and the presenter calls
 * back openRecordDetail with that record's id.
 */
package com.hikvision.park.customerservice.reply.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;

import java.util.List;

/**
 * <p>
 * 反馈记录列表Fragment
 */

public class FeedbackRecordListFragment extends BaseMvpFragment<FeedbackRecordListPresenter>
        implements FeedbackRecordListView {

    private RecyclerView recyclerView;
    /**
     * Null until the first showRecords call, and replaced by a new instance on each later one.
     */
    private CommonAdapter<FeedbackInfo> adapter;

    @Override
    public FeedbackRecordListPresenter createPresenter() {
        return new FeedbackRecordListPresenter();
    }

    @Override
    public boolean loadData() {
        // Always page 1, which the presenter routes to showRecords so the list is rebuilt from
        // scratch.
        presenter.loadRecords(1);
        return false;
    }

    @Override
    public void openRecordDetail(Long recordId) {
        Intent intent = new Intent(getActivity(), FeedbackRecordDetailActivity.class);
        // Sent as a Long extra under "record_id", so the detail screen has to read the same key
        // and type.
        intent.putExtra("record_id", recordId);
        startActivity(intent);
    }

    @Override
    public void showLoadMoreEnd() {
        // Marks paging finished so the adapter stops calling onLoadMoreRequested.
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreComplete() {
        // No data is passed because the adapter keeps the list it got in showRecords; this redraws
        // that list, then loadMoreComplete lets the next load-more fire.
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_feedback_record_list, container, false);
        recyclerView = view.findViewById(R.id.feedback_record_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        initSwipeRefresh(recyclerView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title is put back each time this fragment returns to the front.
        setToolbarTitle(getString(R.string.feedback_record));
    }

    @Override
    public void showRecords(List<FeedbackInfo> records) {
        adapter = new CommonAdapter<FeedbackInfo>(getActivity(),
                R.layout.feedback_record_list_item_layout, records) {
            @Override
            protected void convertItem(ViewHolder holder, FeedbackInfo item, int position) {
                holder.setText(R.id.feedback_title_tv, item.getContent());
                holder.setText(R.id.feedback_time, item.getCreateTime());
                TextView replyStateView = (TextView) holder.getView(R.id.reply_state_tv);
                // Only the value 1 counts as replied; 0 or any other value shows the no-reply text
                // in light gray.
                boolean isReplied = item.getIsReplied() == 1;
                replyStateView.setText(getString(isReplied ? R.string.see_the_reply : R.string
                        .no_reply));
                replyStateView.setTextColor(getResources().getColor(isReplied ? R.color
                        .colorAccent : R.color.form_light_gray));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter reads the record at this position from its own PageLoader list, so
                // both lists must keep the same order.
                presenter.onRecordClick(position);
            }
        });
        // Shown in place of rows when the list passed in is empty.
        adapter.setEmptyView(R.layout.empty_view_for_feedback_list, recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
