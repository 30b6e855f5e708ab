/*
 * Shows one bag's details as a single list: the parks it covers followed by its bills. loadData
 * asks the presenter for the record of the bag taken from the arguments in onCreate. The presenter
 * calls back showBagDetails with the mixed list, which a two-delegate adapter renders, choosing a
 * delegate per item type. Tapping a park row opens its parking detail page.
 */
package com.hikvision.park.user.bag.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.api.bean.BaseBean;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.adapter.MultiItemTypeAdapter;
import com.hikvision.park.common.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.BagBill;
import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.detail.ParkingDetailActivity;

import java.util.List;

public class BagDetailFragment extends BaseMvpFragment<BagDetailPresenter> implements BagDetailView {
    private RecyclerView recyclerView;
    private BagInfo bagOrderInfo;

    @Override
    public BagDetailPresenter createPresenter() {
        return new BagDetailPresenter();
    }

    @Override
    public boolean loadData() {
        presenter.loadBagDetail(bagOrderInfo.getBagId());
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a BagInfo under bagOrderInfo; loadData reads its bag id.
        bagOrderInfo = (BagInfo) getArguments().getSerializable("bagOrderInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bag_detail, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.bag_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.detail));
    }

    @Override
    public void showBagDetails(List<BaseBean> data) {
        recyclerView.setVisibility(View.VISIBLE);
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<BaseBean>(getActivity(), data);
        adapter.addItemViewDelegate(new ItemViewDelegate<BaseBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.parking_info_simple_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean item, int position) {
                holder.setVisible(R.id.title_tv, position == 0); // 仅首条显示标题
                // Example with data [park, park, bill]: position 0 shows its title and divider.
                // Position 1 hides its title, and because position 2 is a bill it also hides its
                // divider. A park at the end of the list keeps its divider.
                int nextPosition = position + 1;
                holder.setVisible(R.id.divider_line, nextPosition >= data.size() || !(data.get(nextPosition) instanceof BagBill)); //下一条为BagBill时不显示分割线
                // The cast holds because isForViewType accepts only ParkInfo items.
                ParkInfo parkInfo = (ParkInfo) item;
                holder.setText(R.id.parking_name_tv, parkInfo.getParkName());
                holder.setText(R.id.parking_addr_tv, parkInfo.getParkAddr());
            }

            @Override
            public boolean isForViewType(BaseBean item, int position) {
                return item instanceof ParkInfo;
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<BaseBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.user_bag_detail_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean item, int position) {
                BagBill bagBill = (BagBill) item;
                // With [park, bill, bill], position 1 follows a park and shows the month-order
                // title, while position 2 follows a bill and hides it, so only the first bill
                // carries the heading.
                int lastPosition = position - 1;
                holder.setVisible(R.id.title_tv, lastPosition >= 0 && data.get(lastPosition) instanceof ParkInfo); //ParkInfo下的Bagbill显示标题
                holder.setText(R.id.title_tv, getString(R.string.bag_month_order));
                // TextUtils.isEmpty covers both null and empty bill numbers, and the tip takes the
                // place of the whole detail block, which is hidden.
                if (TextUtils.isEmpty(bagBill.getBillNo())) { //无订单号时显示提示
                    holder.setVisible(R.id.private_order_tip_tv, true);
                    holder.setVisible(R.id.root_layout, false);
                } else {
                    holder.setVisible(R.id.private_order_tip_tv, false);
                    // The formatted strings put the bill's berth count, valid time, payment type
                    // and number into resource templates.
                    holder.setText(R.id.bag_time_tv, bagBill.getPayTime());
                    holder.setText(R.id.berth_count_tv, getString(R.string.berth_count_format, bagBill.getBerthCount()));
                    holder.setText(R.id.effective_date_tv, getString(R.string.effective_date, bagBill.getValidTime()));
                    holder.setText(R.id.pay_method_tv, getString(R.string.pay_type_colon, bagBill.getPayTypeText()));
                    holder.setText(R.id.order_no_tv, getString(R.string.order_no_format, bagBill.getBillNo()));
                    holder.setText(R.id.pay_money_and_bag_state_tv, bagBill.getBillStateText());

                }
            }

            @Override
            public boolean isForViewType(BaseBean item, int position) {
                return item instanceof BagBill;
            }
        });

        // Only park rows react to taps; bill rows are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (data.get(position) instanceof ParkInfo) {
                    ParkInfo parkInfo = (ParkInfo) data.get(position);
                    Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                    // ParkingDetailActivity receives the park through the park_id extra.
                    intent.putExtra("park_id", parkInfo.getParkId());
                    startActivity(intent);
                }
            }
        });

        recyclerView.setAdapter(adapter);

    }
}
