/*
 * Shows the user's saved parking lots as a paged list and passes user actions to
 * UserCollectionListPresenter, which answers through the UserCollectionListView methods. The first
 * page arrives in showCollectionList, which builds the adapter and sends clicks, child clicks and
 * load-more to the presenter. Later pages, deletions and removals only refresh that adapter
 * through onDataAppended. Opening a lot's detail uses request code 256 and passes the row position
 * along, so a position sent back lets the list drop that entry.
 */
package com.hikvision.park.user.collection;

import android.app.Activity;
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
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.CityGroupInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.detail.ParkingDetailActivity;

import java.util.List;

public class UserCollectionListFragment extends
        BaseMvpFragment<UserCollectionListPresenter> implements UserCollectionListView {

    /**
     * Replaced on every first-page result in showCollectionList. onDataAppended and onNoMoreData
     * dereference it, so they expect a first page to have been shown already.
     */
    private CommonAdapter<CityGroupInfo> adapter;

    private RecyclerView recyclerView;

    @Override
    public boolean loadData() {
        // Always asks for page 1, which the presenter's callback treats as a fresh list and routes
        // to showCollectionList.
        presenter.loadPage(1);
        return false;
    }

    @Override
    public void openParkingDetail(int position, Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        // The position goes out with the intent so the detail screen can send it back to
        // onActivityResult; 256 is the request code checked there.
        intent.putExtra("list_pos", position);
        intent.putExtra("park_id", parkId);
        startActivityForResult(intent, 256);
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        if (resCode == Activity.RESULT_OK && data != null) {
            switch (reqCode) {
                case 256:
                    // -1 is the fallback when the result carries no list_pos, and any negative
                    // value leaves the list unchanged.
                    int listPos = data.getIntExtra("list_pos", -1);
                    if (listPos < 0) {
                        return;
                    }
                    presenter.removeItem(listPos);
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_collection_list, container,
                false);
        recyclerView = v.findViewById(R.id.collection_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        initSwipeRefresh(recyclerView);
        return v;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.collection));
        super.onResume();
    }

    @Override
    public void onDataAppended() {
        // Rebinds every row after the presenter has changed the item list, whether by a new page,
        // a deletion or a removal, then clears the adapter's load-more state with
        // loadMoreComplete.
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void onNoMoreData() {
        // Reached from presenter.loadMore when the pager reports no next page.
        adapter.loadMoreEnd();
    }

    @Override
    public void showCollectionList(List<CityGroupInfo> itemList) {
        // A new adapter is built for every first page and replaces any previous one, so a reload
        // starts from an adapter bound to the new list.
        adapter = new CommonAdapter<CityGroupInfo>(getActivity(),
                R.layout.parking_collection_list_item_layout, itemList) {
            @Override
            protected void convertItem(ViewHolder holder, CityGroupInfo bean, final int pos) {
                holder.setText(R.id.parking_name_tv, bean.getParkName());
                holder.setText(R.id.parking_addr_tv, bean.getParkAddr());
                // For deleted lots the whole space-count and charging-rule row is hidden, and only
                // live entries fill it.
                if (bean.isDeleted()) {
                    holder.setVisible(R.id.left_parking_space_charging_rule_layout, false);
                } else {
                    holder.setVisible(R.id.left_parking_space_charging_rule_layout, true);
                    // An isOnline value of 1 formats the free-space count into the string
                    // resource; any other value shows the offline label instead.
                    String leftParkSpaceNumTxt = bean.getIsOnline() == 1 ? getString(
                            R.string.left_parking_space_num_format,
                            bean.getLeftParkSpaceNum()) : getString(R.string.offline_state);
                    holder.setText(R.id.left_parking_space_num_tv, leftParkSpaceNumTxt);
                    String chargingRule = bean.getChargingRule();
                    // A null or empty rule gives empty text; otherwise a middle dot is put in
                    // front, so a rule "5/h" renders as "·5/h".
                    String chargingRuleTxt = TextUtils.isEmpty(chargingRule) ?
                            "" : "\u00b7" + chargingRule;
                    holder.setText(R.id.charging_rule_tv, chargingRuleTxt);
                }
                // 在线且未删除时显示停车场属性，已删除时显示删除提示，否则隐藏
                if (bean.getIsOnline() == 1 && (!bean.isDeleted())) {
                    // A middle dot goes only between attributes. A lot supporting both gives the
                    // bagable label, a dot, then the rechargeable label; a lot supporting only
                    // charging gives just the rechargeable label.
                    StringBuilder attrsTxtBuilder = new StringBuilder();
                    if (bean.isBagSupported()) {
                        if (attrsTxtBuilder.length() > 0) {
                            attrsTxtBuilder.append("\u00b7");
                        }
                        attrsTxtBuilder.append(getString(R.string.attr_bagable));
                    }
                    if (bean.getSupportCharge() == 1) {
                        if (attrsTxtBuilder.length() > 0) {
                            attrsTxtBuilder.append("\u00b7");
                        }
                        attrsTxtBuilder.append(getString(R.string.attr_rechargeable));
                    }
                    // With no attribute at all, the label is hidden rather than shown empty.
                    if (attrsTxtBuilder.length() <= 0) {
                        holder.setVisible(R.id.parking_attrs_tv, false);
                    } else {
                        holder.setText(R.id.parking_attrs_tv, attrsTxtBuilder.toString());
                        holder.setVisible(R.id.parking_attrs_tv, true);
                    }
                } else if (bean.isDeleted()) {
                    holder.setText(R.id.parking_attrs_tv, getString(R.string.parking_delete));
                    holder.setVisible(R.id.parking_attrs_tv, true);
                } else {
                    holder.setVisible(R.id.parking_attrs_tv, false);
                }
                // Name, address, space count and rule share one condition: online and not deleted
                // gets the normal colours, and every other state is greyed.
                holder.setTextColor(R.id.parking_name_tv, getResources().getColor(
                        bean.getIsOnline() == 1 && !bean.isDeleted() ?
                                android.R.color.black :
                                R.color.form_light_gray));
                holder.setTextColor(R.id.parking_addr_tv, getResources().getColor(
                        bean.getIsOnline() == 1 && !bean.isDeleted() ?
                                android.R.color.black :
                                R.color.form_light_gray));
                holder.setTextColor(R.id.left_parking_space_num_tv, getResources().getColor(
                        bean.getIsOnline() == 1 && !bean.isDeleted() ?
                                R.color.form_title_text_color :
                                R.color.form_light_gray));
                holder.setTextColor(R.id.charging_rule_tv, getResources().getColor(
                        bean.getIsOnline() == 1 && !bean.isDeleted() ?
                                R.color.form_title_text_color :
                                R.color.form_light_gray));
                // The cancel button shows only on deleted entries. addOnClickListener routes its
                // taps to the child-click listener set below.
                holder.setVisible(R.id.cancel_btn, bean.isDeleted());
                holder.addOnClickListener(R.id.cancel_btn);
                // Hides the divider under the final row: with 5 items, only position 4 has none.
                // INVISIBLE keeps that row the same height as the others.
                holder.getView(R.id.divider_line_view).setVisibility(
                        pos == itemList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        adapter.setOnItemClickListener((baseAdapter, view, pos) -> {
            // The analytics event is logged before the presenter checks the entry, so it is also
            // recorded for deleted ones.
            Analytics.onEventWithChild(getActivity(), "park_details", "收藏停车场详情入口");
            presenter.onItemClicked(pos);
        });
        adapter.setOnItemChildClickListener(
                (baseAdapter, view, pos) -> presenter.deleteCollection(pos));
        adapter.setEmptyView(R.layout.empty_view_for_collection_list, recyclerView);
        adapter.setEnableLoadMore(true);
        // Each load-more asks the presenter, which either fetches the next page or calls
        // onNoMoreData.
        adapter.setOnLoadMoreListener(() -> presenter.loadMore(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showParkingDeleteHint() {
        // Shown instead of opening the detail when the tapped entry is deleted.
        ToastUtils.showShortToast(getActivity(), R.string.parking_delete, false);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.delete_success, true);
    }

    @Override
    public UserCollectionListPresenter createPresenter() {
        return new UserCollectionListPresenter();
    }

}
