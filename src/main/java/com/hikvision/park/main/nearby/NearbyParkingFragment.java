/*
 * Shows a list of nearby parking lots that arrives as a JSON string in the fragment arguments. The
 * presenter parses that string into ParkInfo objects, and showParks gives them to a
 * NearbyListAdapter on a RecyclerView with inset dividers. showEmpty does nothing, so nothing is
 * drawn for an empty result.
 */
package com.hikvision.park.main.nearby;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.main.common.NearbyListAdapter;
import com.hikvision.park.main.common.NearbyListPresenter;
import com.hikvision.park.main.common.NearbyView;

import java.util.List;

public class NearbyParkingFragment extends BaseMvpFragment<NearbyListPresenter<NearbyView>> implements NearbyView {

    private RecyclerView recyclerView;

    @Override
    public NearbyListPresenter<NearbyView> createPresenter() {
        return new NearbyListPresenter<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parking_nearby, container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider(getContext());
        // Dividers are inset by 10 dp on each side, converted to pixels for the current screen
        // density.
        divider.setStartPadding(DensityUtils.dp2px(getResources(), 10));
        divider.setEndPadding(DensityUtils.dp2px(getResources(), 10));
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public boolean loadData() {
        setToolbarTitle(getString(R.string.nearby_parkings));
        if (getArguments() != null) {
            // An empty string default means missing arguments and a missing key both skip parsing
            // and leave the list empty.
            String nearbyParks = getArguments().getString("nearby_list_json", "");
            Log.d("NearbyParkingFragment", "loadData: " + nearbyParks);
            if (!TextUtils.isEmpty(nearbyParks)) {
                List<ParkInfo> parks = presenter.parseParkList(nearbyParks);
                showParks(parks);
            }
        }
        return false;
    }

    @Override
    public void showParks(List<ParkInfo> parks) {
        // Only the first call creates the adapter with the given list; later calls just notify the
        // existing adapter and do not pass it the new list.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            NearbyListAdapter adapter =
                    new NearbyListAdapter(getContext(), parks);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showEmpty() {}
}
