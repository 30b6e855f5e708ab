/*
 * Lists parks that support monthly packages in a RecyclerView, with the data supplied by its
 * presenter. The presenter calls showParkingList with the loaded list, and each call builds a new
 * adapter. Tapping a row starts the package-order flow for that park. The search menu item asks
 * the presenter to open search, and the presenter calls back navigateToSearch with the located
 * city. A location failure is shown as a short toast.
 */
package com.hikvision.park.bag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BagOrderLauncher;
import com.hikvision.park.search.SearchActivity;

import java.util.List;

public class BagableParkingListFragment extends BaseMvpFragment<BagableParkingListPresenter>
        implements BagableParkingListView {

    private RecyclerView recyclerView;
    private CommonAdapter<ParkInfo> adapter;

    @Override
    public void showLocateFail() {
        ToastUtils.showShortToast(getActivity(), R.string.locate_fail, false);
    }

    @Override
    public BagableParkingListPresenter createPresenter() {
        return new BagableParkingListPresenter();
    }

    @Override
    public boolean loadData() {
        // Nothing is loaded here; the presenter starts location and loading when its view
        // attaches.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, Android does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only the search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bagable_parking_list, container, false);
        recyclerView = rootView.findViewById(R.id.bagable_parking_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 为RecyclerView设置分隔线
        int color = getResources().getColor(R.color.navigation_divider_line_color);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, color));
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the search item; other items are reported as not handled here.
        if (item.getItemId() == R.id.search) {
            Analytics.onEvent(getActivity(), "home_bag_search");
            presenter.openSearch();
            return true;
        }
        return false;
    }

    @Override
    public void showParkingList(final List<ParkInfo> list) {
        // A new adapter is built on every call, so row binding and the click handler both read the
        // list passed in.
        adapter = new CommonAdapter<ParkInfo>(getActivity(), R.layout.bagable_parking_list_item_layout, list) {

            @Override
            protected void convertItem(ViewHolder holder, ParkInfo item, int position) {
                // Only the first row shows the title, and every row except the last shows a
                // divider; for example, with three rows, row 0 has the title and rows 0 and 1 have
                // dividers.
                if (list != null && !list.isEmpty()
                        && position == 0) {
                    holder.setVisible(R.id.title_tv, true);
                } else {
                    holder.setVisible(R.id.title_tv, false);
                }
                // 是否显示分割线
                holder.setVisible(R.id.divider_line_view, position != (list.size() - 1));
                holder.setText(R.id.parking_name_tv, item.getParkName());
                // An empty or null address is shown as a single space rather than left unset.
                String address = TextUtils.isEmpty(item.getParkAddr()) ? " " : item.getParkAddr();
                holder.setText(R.id.parking_address_tv, address);
                // Rows without a distance hide the field; otherwise the value is formatted by
                // DistanceConverter.m2km.
                if (item.getDistance() != null) {
                    holder.setVisible(R.id.distance_tv, true);
                    holder.setText(R.id.distance_tv, DistanceConverter.m2km(getResources(), item.getDistance()));
                } else {
                    holder.setVisible(R.id.distance_tv, false);
                }
            }
        };

        // 点击事件，前往创建包月订单页面
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Analytics.onEventWithChild(getActivity(), "bag_bag_action", "首页车场包月入口");
                // The park is read from the captured list at the clicked position, and its id,
                // name and address go to BagOrderLauncher with is_support_multiple set to false.
                ParkInfo park = list.get(position);
                Bundle args = new Bundle();
                args.putLong("park_id", park.getParkId());
                args.putString("park_name", park.getParkName());
                args.putString("park_addr", park.getParkAddr());
                args.putBoolean("is_support_multiple", false);
                new BagOrderLauncher(getActivity(), args).start();
            }
        });

        // The empty layout shows when there are no parks; load-more is enabled and then ended at
        // once, so the adapter shows its end state instead of asking for more pages.
        adapter.setEmptyView(R.layout.empty_view_for_bagable_parking_list, recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.loadMoreEnd();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void navigateToSearch(String cityName) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // cityName is null if no location fix has arrived; business type 1 is passed along with
        // it.
        intent.putExtra("locate_city", cityName);
        intent.putExtra("business_type", 1);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again on each resume.
        setToolbarTitle(getString(R.string.do_bag));
    }
}
