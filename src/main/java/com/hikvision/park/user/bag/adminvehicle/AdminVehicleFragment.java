/*
 * Lets an admin add vehicles to a bag. Tapping the add row opens PlateListActivity in multi-select
 * mode, and the chosen plates come back through onActivityResult. loadData then passes them to the
 * presenter, and otherwise asks it to load the bag's vehicles. The bag id, type and park id come
 * from the arguments in onCreate and are forwarded to the plate picker. Views are bound with
 * ButterKnife in onCreateView and released in onDestroyView.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.util.ArrayList;

public class AdminVehicleFragment extends BaseMvpFragment<AdminVehiclePresenter> implements AdminVehicleView {
    Unbinder unbinder;
    @BindView(R.id.bag_vehicle_list_recycler_view)
    RecyclerView mBagVehicleListRecyclerView;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.add_vehicle_layout)
    LinearLayout mAddVehicleLayout;


    private int bagType;
    private Long bagId;
    private long parkId;
    /**
     * Plates returned by the picker, held until the next loadData hands them to the presenter.
     */
    private ArrayList<PlateInfo> plateInfos;

    @Override
    public AdminVehiclePresenter createPresenter() {
        return new AdminVehiclePresenter();
    }

    @Override
    public boolean loadData() {
        // Pending picked plates take priority over reloading. Clearing them afterwards makes the
        // following loadData fall back to loadVehicles instead of adding the same plates again.
        if(plateInfos!=null&&!plateInfos.isEmpty()){
            presenter.addVehicles(plateInfos);
            plateInfos=null;
        }else{
            presenter.loadVehicles(bagId);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves plateInfos as it was.
        if(resultCode==Activity.RESULT_OK&&data!=null){
            switch (requestCode){
                // 256 is the request code used in onAddVehicleLayoutClick, so only results from
                // the plate picker are stored.
                case 256:
                    plateInfos= (ArrayList<PlateInfo>) data.getSerializableExtra("plate_infos");
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_mode", true);
        //支持多选
        bundle.putBoolean("is_support_multiple", true);
        // 标识业务类型
        bundle.putInt("busi_type", 1);
        bundle.putInt("bag_type", bagType);
        bundle.putLong("park_id", parkId);
        Intent intent = new Intent(getActivity(), PlateListActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 256);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if(bundle!=null){
            // Missing keys read as 0; without any arguments the fields keep their defaults.
            bagId=bundle.getLong("bag_id");
            bagType=bundle.getInt("bag_type",0);
            parkId=bundle.getLong("park_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_bag_vehicle, container, false);
        unbinder=ButterKnife.bind(this,view);
        mBagVehicleListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBagVehicleListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        mRootLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields and the click listener. It throws if called twice,
        // so it pairs one-to-one with the bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.admin_bag_vehicle));
    }
}
