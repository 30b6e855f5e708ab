/*
 * Shows the parkings linked to a park id as a tappable list. onCreate reads park_id from the
 * arguments, and loadData asks the presenter to fetch the parkings. The presenter answers through
 * showParkingList, which builds the adapter and sends taps to the parking detail screen.
 * ButterKnife binds the RecyclerView in onCreateView, and onDestroyView releases it.
 */
package com.hikvision.park.bag.suitableparkings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.detail.ParkingDetailActivity;

import java.util.List;

public class SuitableParkingListFragment
        extends BaseMvpFragment<SuitableParkingListPresenter> implements SuitableParkingListView {

    @BindView(R.id.suitable_parking_list_rv)
    RecyclerView mSuitableParkingListRv;
    /**
     * Read in onCreate from the fragment arguments, so those must be set before the fragment is
     * created.
     */
    private long parkId;

    private Unbinder unbinder;

    private CommonAdapter<ParkInfo> adapter;

    @Override
    public SuitableParkingListPresenter createPresenter() {
        return new SuitableParkingListPresenter();
    }

    @Override
    public boolean loadData() {
        // This only starts the request; the list arrives later through showParkingList.
        presenter.loadSuitableParkings(parkId);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parkId = getArguments().getLong("park_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_suitable_parking_list, container, false);
        // Fills mSuitableParkingListRv through the generated binding class. The returned Unbinder
        // is kept so onDestroyView can clear the field again.
        unbinder = ButterKnife.bind(this, view);
        mSuitableParkingListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuitableParkingListRv.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view; calling unbind a second time would throw.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once at creation.
        setToolbarTitle(getString(R.string.suitable_parkings));
    }

    @Override
    public void showParkingList(final List<ParkInfo> parkInfos) {
        // A fresh adapter is built for each result, replacing any earlier list.
        adapter =
                new CommonAdapter<ParkInfo>(getActivity(), R.layout.parking_info_simple_list_item_layout,
                        parkInfos) {
                    @Override
                    protected void convertItem(ViewHolder holder, ParkInfo parkInfo, int position) {
                        holder.setVisible(R.id.title_tv, false);
                        // Hides the separator under the last row. With 3 items, positions 0 and 1
                        // show it, and position 2 hides it because 2 + 1 = 3 is not < 3.
                        holder.setVisible(R.id.divider_line, position + 1 < parkInfos.size());
                        holder.setText(R.id.parking_name_tv, parkInfo.getParkName());
                        holder.setText(R.id.parking_addr_tv, parkInfo.getParkAddr());
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row in the list passed to this call and hands its id to the
                // detail screen as park_id.
                ParkInfo item = parkInfos.get(position);
                Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                intent.putExtra("park_id", item.getParkId());
                startActivity(intent);
            }
        });
        mSuitableParkingListRv.setAdapter(adapter);
    }
}
