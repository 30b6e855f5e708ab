/*
 * Lists the user's monthly parking bags in a paging RecyclerView and offers cancel, renew, detail
 * and re-bag actions on each card. The presenter sends each loaded page through showBagList, which
 * builds the adapter on its first call and afterwards only refreshes it and marks load-more
 * complete. Scrolling to the end asks the presenter for the next page. needRefresh links the renew
 * and re-bag buttons, requestReload and onResume: once set, the next resume reloads page 1, and
 * each delivered list clears it. Cancelling takes three steps: a preview request, a confirmation
 * dialog, then the cancel call.
 */
package com.hikvision.park.user.bag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.PlateNumGridAdapter;
import com.hikvision.park.bag.renew.RenewActivity;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.CancelInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BagOrderLauncher;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.user.bag.detail.BagDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class UserBagListFragment extends BaseMvpFragment<UserBagListPresenter> implements
        UserBagListView {
    private CommonAdapter<BagInfo> adapter;
    private RecyclerView recyclerView;
    /**
     * Set before leaving for a flow that may change bags, or by requestReload. onResume reads it,
     * and showBagList resets it.
     */
    private boolean needRefresh;

    /**
     * Adds the middle dot only when both parts are present. With extra info "A" and isComingDue 1
     * the text is "A · " followed by the coming_due string. With no extra info it is just that
     * string. With isComingDue other than 1 it is the extra info, or empty.
     */
    private String buildDescription(BagInfo bagInfo) {
        String extraInfo = TextUtils.isEmpty(bagInfo.getExtraInfo()) ? "" : bagInfo.getExtraInfo();
        String result = (!TextUtils.isEmpty(extraInfo) && bagInfo.getIsComingDue() == 1) ?
                extraInfo + " · " : extraInfo;
        result += bagInfo.getIsComingDue() == 1 ? getString(R.string.coming_due) : "";
        return result;
    }

    private void bindItem(ViewHolder holder, BagInfo bagInfo) {
        // Bag states 1 and 2 get the usable styling; every other state gets the expired
        // backgrounds and colours.
        boolean isBeginUsing = bagInfo.getBagState() == 1 || bagInfo.getBagState() == 2;
        holder.setBackgroundRes(R.id.root_layout, isBeginUsing ? R.drawable.bg_bag_list_usable :
                R.drawable.bg_bag_list_expire);
        PlateNoGridView plateNumGV = holder.getView(R.id.plate_num_gv);
        ArrayList<String> plateNos = new ArrayList<>();
        for (PlateInfo plateInfo : bagInfo.getPlateInfos()) {
            plateNos.add(plateInfo.getPlateNo());
        }
        // Each bind builds a fresh plate grid adapter, and the plate background follows the same
        // usable-or-expired choice.
        PlateNumGridAdapter gridAdapter = new PlateNumGridAdapter(getActivity(), plateNos,
                R.layout.plate_no_bg_white_list_item, 0, 3,
                isBeginUsing ? R.drawable.bg_bag_useful_list_plate_no_list_item :
                        R.drawable.bg_bag_expire_list_plate_no_list_item, Color.WHITE);
        plateNumGV.setAdapter(gridAdapter);
        // With more than one park the card shows the see-in-detail text; otherwise it shows the
        // first park's name.
        holder.setText(R.id.parking_name_tv, bagInfo.getParkInfos().size() > 1 ?
                getString(R.string.see_parkings_in_detail) :
                bagInfo.getParkInfos().get(0).getParkName());
        holder.setText(R.id.berth_count_tv,
                getString(R.string.berth_count_format, bagInfo.getBerthCount()));
        // The berth count text is set on every bind but is visible only when the bag covers more
        // than one berth.
        holder.setVisible(R.id.berth_count_tv, bagInfo.getBerthCount() > 1);
        holder.setText(R.id.effective_date_tv,
                getString(R.string.effective_date, bagInfo.getValidTime()));
        holder.setText(R.id.bag_describe_tv, buildDescription(bagInfo));
        holder.setTextColor(R.id.bag_describe_tv, getResources().getColor(isBeginUsing ?
                R.color.bag_state_describe : R.color.shallow_black));
        // Each optional button is shown or hidden in both branches, because recycled rows keep the
        // visibility from the bag they showed before.
        if (bagInfo.isCancelable()) {
            holder.setVisible(R.id.cancel_btn, true);
            holder.setTextColor(R.id.cancel_btn, Color.WHITE);
            holder.setOnClickListener(R.id.cancel_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only requests the preview. The presenter then either shows the confirmation
                    // dialog or the cannot-cancel toast.
                    presenter.requestCancelPreview(bagInfo);
                }
            });
        } else {
            holder.setVisible(R.id.cancel_btn, false);
        }
        if (bagInfo.isRenewable()) {
            holder.setVisible(R.id.renew_btn, true);
            holder.setTextColor(R.id.renew_btn, Color.WHITE);
            holder.setOnClickListener(R.id.renew_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Renew opens its own screen. needRefresh is set after the start, so the list
                    // reloads page 1 when the user comes back and onResume runs.
                    Intent renewIntent = new Intent(hostActivity, RenewActivity.class);
                    Bundle renewBundle = new Bundle();
                    renewBundle.putSerializable("bag_order_info", bagInfo);
                    renewIntent.putExtra("bundle", renewBundle);
                    hostActivity.startActivity(renewIntent);
                    //标记更新
                    needRefresh = true;
                }
            });
        } else {
            holder.setVisible(R.id.renew_btn, false);
        }
        holder.setVisible(R.id.detail_btn, true);
        holder.setBackgroundRes(R.id.detail_btn, isBeginUsing ? R.drawable
                .white_hollow_button_for_useful_bag_list : R.drawable
                .white_hollow_button_for_expire_bag_list);
        holder.setTextColor(R.id.detail_btn, isBeginUsing ? Color.WHITE : getResources().getColor
                (R.color.renew_color));
        holder.setOnClickListener(R.id.detail_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBagDetail(bagInfo);
            }
        });
        if (bagInfo.isRebagable()) {
            holder.setVisible(R.id.rebag_btn, true);
            holder.setBackgroundRes(R.id.rebag_btn, R.drawable
                    .white_hollow_button_for_expire_bag_list);
            holder.setTextColor(R.id.rebag_btn, getResources().getColor(R.color.renew_color));
            holder.setOnClickListener(R.id.rebag_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Re-bagging starts a new order at the first park, passing its id, name and
                    // address.
                    ParkInfo parkInfo = bagInfo.getParkInfos().get(0);
                    bundle.putLong("park_id", parkInfo.getParkId());
                    bundle.putString("park_name", parkInfo.getParkName());
                    bundle.putString("park_addr", parkInfo.getParkAddr());
                    new BagOrderLauncher(hostActivity, bundle).start();
                    // The order flow may add a bag, so the list reloads page 1 on return, as it
                    // does after renew.
                    needRefresh = true;
                }
            });
        } else {
            holder.setVisible(R.id.rebag_btn, false);
        }
    }

    private void openBagDetail(BagInfo bagInfo) {
        Intent intent = new Intent(getActivity(), BagDetailActivity.class);
        Bundle bundle = new Bundle();
        // The bag is serialised into a nested bundle that travels under the intent's bundle extra.
        bundle.putSerializable("bagOrderInfo", bagInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void showCancelFailed() {
        ToastUtils.showShortToast(getActivity(), R.string.order_can_not_be_canceled, false);
    }

    @Override
    public void onLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public UserBagListPresenter createPresenter() {
        return new UserBagListPresenter();
    }

    @Override
    public boolean loadData() {
        // Requests the first page; the data arrives later through showBagList.
        presenter.loadPage(1);
        return false;
    }

    @Override
    public void showCancelPreview(final CancelInfo cancelInfo, final BagInfo bagInfo) {
        OrderCancelPreviewDialog dialog = new OrderCancelPreviewDialog();
        Bundle bundle = new Bundle();
        // The dialog shows the refundable amount and the explanation from the preview. The
        // cancelTime from that same preview goes into the confirmed cancel request.
        bundle.putInt("refundable_deposit", cancelInfo.getRefundMoney());
        bundle.putString("explain", cancelInfo.getExplain());
        dialog.setArguments(bundle);
        dialog.setCancelListener(new OrderCancelPreviewDialog.CancelConfirmListener() {
            @Override
            public void onCancelResult(boolean isCancelConfirm) {
                // Declining only closes the dialog; no request is sent.
                if (isCancelConfirm) {
                    presenter.cancelBagOrder(bagInfo.getBagId(), cancelInfo.getCancelTime());
                }
            }
        });
        // The dialog is shown through the child fragment manager, so it belongs to this fragment.
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Only marks the list stale. The reload happens in onResume, which runs when the activity
     * returns to the front after onNewIntent.
     */
    public void requestReload() {
        needRefresh = true;
    }

    @Override
    public void showCancelSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.request_cancel_bag_order_success, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_bag_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bag_month_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        initSwipeRefresh(recyclerView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.bag_manage));
        // The first load comes from loadData, so a resume reloads only when something has marked
        // the list stale.
        if (needRefresh) {
            presenter.loadPage(1);
        }
    }

    @Override
    public void showBagList(final List<BagInfo> bagInfos) {
        // Cleared as soon as data arrives, so a completed reload is not repeated on the next
        // resume.
        needRefresh = false;
        // Later pages reuse the adapter built on the first call: it is notified of the change, and
        // its load-more state is marked complete.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            return;
        }
        adapter = new CommonAdapter<BagInfo>(getActivity(), R.layout
                .parking_bag_list_item_layout, bagInfos) {
            @Override
            protected void convertItem(ViewHolder holder, final BagInfo bagOrderInfo, int
                    position) {
                bindItem(holder, bagOrderInfo);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item taps index into the list passed on the first call, the list the adapter was
                // built with.
                openBagDetail(bagInfos.get(position));
            }
        });
        // The empty view shows while the adapter holds no items.
        adapter.setEmptyView(R.layout.empty_view_for_bag_month_card_list, recyclerView);
        adapter.setEnableLoadMore(true);
        // Reaching the end of the list calls loadMore, which either fetches the next page or ends
        // loading through onLoadMoreEnd.
        adapter.setOnLoadMoreListener(() -> presenter.loadMore(), recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
