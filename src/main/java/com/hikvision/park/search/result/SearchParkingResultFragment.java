/*
 * Shows parks near a chosen search point and sends a tap either into the bag order flow or to the
 * park detail screen. onCreate reads the search element, city and business type from the
 * arguments. onCreateView builds the search bar and the list. Each onResume asks the presenter to
 * load parks, which come back through showParkingResults to fill a fresh adapter. Tapping the
 * search bar reopens SearchActivity with the same city and business type and closes this screen.
 */
package com.hikvision.park.search.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BagOrderLauncher;
import com.hikvision.park.common.model.SearchElement;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.search.SearchActivity;

import java.util.List;

public class SearchParkingResultFragment extends BaseMvpFragment<SearchParkingResultPresenter> implements
        ParkingResultView {

    /**
     * Deserialized from the "location_search" argument; when it is null the host activity is
     * finished and no load is ever requested.
     */
    private SearchElement searchElement;

    /**
     * Passed on to SearchActivity when the user edits the search, so the new search starts in the
     * same city.
     */
    private String locateCity;

    private RecyclerView parkingListRecyclerView;

    /**
     * Read from "business_type" with a default of 0; it picks the empty-list text, the search type
     * sent to the server and what an item tap does.
     */
    private int businessType;

    /**
     * Example: businessType 1 gives no_bagable_parking_nearby, while 0 or any other value such as
     * 2 gives no_relative_parking_nearby.
     */
    private int getNoParkingTipRes() {
        int noParkRes;
        // business type 1 is the bag (chartered) parking search
        if (businessType == 1) {
            noParkRes = R.string.no_bagable_parking_nearby;
        } else {
            noParkRes = R.string.no_relative_parking_nearby;
        }
        return noParkRes;
    }

    @Override
    public SearchParkingResultPresenter createPresenter() {
        return new SearchParkingResultPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, as the activity does from its "bundle" extra;
        // they are dereferenced without a null check.
        Bundle arguments = getArguments();
        searchElement = (SearchElement) arguments.getSerializable("location_search");
        if (null == searchElement) {
            PLog.e("SearchElement is null");
            ToastUtils.showShortToast(getActivity(), R.string.location_search_error, false);
            // finish() does not stop this fragment's lifecycle at once, so onCreateView and
            // onResume must tolerate a null searchElement.
            requireActivity().finish();
        }
        // The city falls back in order: the "locate_city" argument, then the city saved in
        // AppPrefs, then the Beijing string. For example, an empty argument with no saved city
        // yields the Beijing string.
        locateCity = (String) arguments.get("locate_city");
        if (TextUtils.isEmpty(locateCity)) {
            String appLocateCity = AppPrefs.getLocateCity(hostActivity);
            locateCity = TextUtils.isEmpty(appLocateCity) ? getString(R.string.beijing) : appLocateCity;
        }
        // The fallback of 0 means a missing key behaves like an ordinary, non-bag search.
        businessType = arguments.getInt("business_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        TextView searchInputTipView = view.findViewById(R.id.search_input_hint_tv);
        if (null != searchElement) {
            searchInputTipView.setText(searchElement.getDestName());
        }
        FrameLayout searchInputFl = view.findViewById(R.id.search_input_hint_fl);
        searchInputFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carrying the city and business type over keeps the new search in the same mode.
                // Finishing this screen drops the old results from the back stack.
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("locate_city", locateCity);
                searchIntent.putExtra("business_type", businessType);
                startActivity(searchIntent);
                requireActivity().finish();
            }
        });
        parkingListRecyclerView = view.findViewById(R.id.parking_list_recycler_view);
        parkingListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a divider between rows in the navigation divider color.
        parkingListRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0,
                        getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up before the null check, so it is still configured while the
        // activity is finishing.
        setupToolbar();
        if (null == searchElement) {
            return;
        }
        // Runs on every resume, so returning from a detail screen reloads the list. Search type is
        // 1 only for businessType 1; any other value, e.g. 3, sends 0.
        presenter.loadParkingResults(searchElement,
                businessType == 1 ? 1 : 0);
    }

    @Override
    public void showParkingResults(final List<ParkInfo> parkInfoList) {
        // A new adapter is built on each result, so the list is replaced rather than appended.
        BaseQuickAdapter<ParkInfo, ViewHolder> adapter = new CommonAdapter<ParkInfo>(getActivity(),
                R.layout.search_parking_result_list_item_layout, parkInfoList) {
            @Override
            protected void convertItem(ViewHolder holder, ParkInfo parkInfo, int position) {
                holder.setText(R.id.parking_name_tv, parkInfo.getParkName());
                // The row divider is hidden only on the last row: with 3 parks, positions 0 and 1
                // show it and position 2 hides it.
                holder.setVisible(R.id.divider_line_view, position != parkInfoList.size() - 1);
                // Parks without a distance hide the distance label; otherwise meters are formatted
                // through DistanceConverter.m2km.
                if (null != parkInfo.getDistance()) {
                    holder.setVisible(R.id.distance_tv, true);
                    holder.setText(R.id.distance_tv,
                            DistanceConverter.m2km(getResources(), parkInfo.getDistance()));
                } else {
                    holder.setVisible(R.id.distance_tv, false);
                }
                holder.setText(R.id.parking_address_tv, parkInfo.getParkAddr());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkInfo parkInfo = parkInfoList.get(position);
                if (businessType == 1) {
                    //跳转包车操作
                    ParkInfo selectedPark = parkInfoList.get(position);
                    Bundle args = new Bundle();
                    args.putLong("park_id", selectedPark.getParkId());
                    args.putString("park_name", selectedPark.getParkName());
                    args.putString("park_addr", selectedPark.getParkAddr());
                    // The bag order flow gets the park id, name and address, with multiple
                    // selection turned off.
                    args.putBoolean("is_support_multiple", false);
                    BagOrderLauncher launcher = new BagOrderLauncher(getActivity(), args);
                    launcher.start();
                } else {
                    openParkingDetail(parkInfo.getParkId());
                }
            }
        });
        // The empty view is inflated against the list for layout params but not attached; the
        // adapter shows it when the list has no items.
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view, parkingListRecyclerView, false);
        TextView emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_parking, 0, 0);
        emptyTipTv.setText(getNoParkingTipRes());
        adapter.setEmptyView(emptyView);
        parkingListRecyclerView.setAdapter(adapter);
    }

    /**
     * The detail screen receives only the park id under "park_id".
     */
    private void openParkingDetail(Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        intent.putExtra("park_id", parkId);
        startActivity(intent);
    }
}
