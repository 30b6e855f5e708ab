/*
 * Hosts the park list fragment for monthly packages inside a single container.
 */
package com.hikvision.park.bag;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 可包月停车场列表
 *
 */
public class BagableParkingListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bagable_parking_list);
        Fragment f = new BagableParkingListFragment();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding again would duplicate it.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), f, R.id.ui_container);
        }
    }
}
