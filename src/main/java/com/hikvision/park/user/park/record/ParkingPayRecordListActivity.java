/*
 * Hosts ParkingPayRecordListFragment in the layout's ui_container. initView and initData do
 * nothing. initPage sets the layout and adds the fragment only on a fresh start, because after
 * recreation the fragment manager restores the fragment it already holds, and adding it again
 * would stack a second copy in the container.
 */
package com.hikvision.park.user.park.record;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class ParkingPayRecordListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_pay_record_list);
        if (savedInstanceState == null) {
            ParkingPayRecordListFragment parkingPayRecordListFragment = new ParkingPayRecordListFragment();
            // The fragment is created only when no saved state exists and gets no arguments.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), parkingPayRecordListFragment, R.id.ui_container);
        }
    }
}
