/*
 * Shows the paged list of balance transactions. loadData requests page 1 from
 * BargainListPresenter, which calls showBargainList with its accumulated list after every page.
 * The first non-empty call builds the sticky-header adapter and a scroll listener that asks the
 * presenter for more rows when the user scrolls down near the end. Later calls only refresh the
 * adapter, and an empty list swaps in the empty view instead.
 */
package com.hikvision.park.recharge.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;

import java.util.List;

/**
 * @description: 详细交易记录列表页面
 */

public class BargainListFragment extends BaseMvpFragment<BargainListPresenter> implements BargainListView {

    /**
     * 交易记录列表
     */
    private RecyclerView recyclerView;
    /**
     * 内容为空时，显示给用户的内容
     */
    private FrameLayout emptyViewLayout;

    @Override
    public BargainListPresenter createPresenter() {
        return new BargainListPresenter();
    }

    @Override
    public boolean loadData() {
        presenter.loadPage(1);
        return false;
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showBargainList(List<BargainDetail> bargainDetails) {
        // An empty list arrives when page 1 has no rows, because the presenter clears its list on
        // page 1 before adding.
        if (bargainDetails.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyViewLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter is built once. The presenter hands over the same list object each time, so
        // later pages only need notifyDataSetChanged.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyViewLayout.setVisibility(View.GONE);
            // This replaces the layout manager already set in onCreateView.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            final BargainListStickyAdapter adapter = new BargainListStickyAdapter(bargainDetails, R.layout.bargain_list_item_layout, R.layout.bargain_list_header, 2);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Records the direction of the latest scroll step, so that more rows are only
                // requested after the user was moving toward the end of the list.
                boolean scrolledDown = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //当SCROLL_STATE_IDLE时，且向下滑动
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 5 //判断滑动到最后5个Item
                            && scrolledDown) {
                        // Example: with 40 rows loaded, coming to rest after a downward scroll
                        // with row index 35 or later fully visible (35 >= 40 - 5) requests the
                        // next page.
                        presenter.loadMore();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // An upward or zero step clears the flag, so only the last movement decides.
                    super.onScrolled(recyclerView, dx, dy);
                    //判断滑动方向
                    scrolledDown = dy > 0;
                }
            });
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /*----------------------------------- 钩子 -----------------------------------*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bargain_list, container, false);
        recyclerView = view.findViewById(R.id.bargain_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                2, getResources().getColor(R.color.navigation_divider_line_color)));
        emptyViewLayout = view.findViewById(R.id.empty_view_fl);
        TextView emptyTipView = emptyViewLayout.findViewById(R.id.empty_tip_tv);
        // Puts the empty-content icon in the top drawable slot, above the tip text.
        emptyTipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_content, 0, 0);
        emptyTipView.setText(R.string.no_bargain);
        initSwipeRefresh(view.findViewById(R.id.swipe_refresh_layout));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The scroll listener is removed before the view goes away, so it cannot ask the presenter
        // for more pages of a list that no longer exists.
        recyclerView.clearOnScrollListeners();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.balance_detail));
    }
}
