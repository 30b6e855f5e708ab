/*
 * Hosts NearbyParkingFragment in R.id.root_layout and passes the launching intent's extras on as
 * its arguments. When there are no extras it shows a "no parking found" toast and finishes.
 */
package com.hikvision.park.main.nearby;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;

public class NearbyParkingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_nearby);
    }

    @Override
    protected void initPage(Bundle savedInstanceState){}

    @Override
    protected void initView() {
        NearbyParkingFragment fragment = new NearbyParkingFragment();
        // The extras carry the nearby list the fragment reads.
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        } else {
            ToastUtils.showShortToast(this, R.string.no_parking_found_nearby, false);
            finish();
        }
        // A fragment already in the container after recreation is kept, so no second copy is
        // added.
        if (getSupportFragmentManager().findFragmentById(R.id.root_layout) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.root_layout);
        }
    }

    @Override
    protected void initData(){

    }
}
