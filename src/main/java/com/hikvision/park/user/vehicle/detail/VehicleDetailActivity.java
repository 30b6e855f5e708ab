/*
 * Hosts the vehicle detail screen. initView builds a VehicleDetailFragment and gives it the
 * launching intent's extras, where callers put "plate_id". initPage adds the fragment to
 * ui_container only on a fresh start, because after recreation the fragment manager restores the
 * existing one.
 */
package com.hikvision.park.user.vehicle.detail;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 车辆详情界面
 */
public class VehicleDetailActivity extends BaseActivity{
    private VehicleDetailFragment fragment;

    @Override
    protected void initView() {
        fragment = new VehicleDetailFragment();
        Intent intent = getIntent();
        @SuppressWarnings("ConstantConditions")
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vehicle_detail);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

}
