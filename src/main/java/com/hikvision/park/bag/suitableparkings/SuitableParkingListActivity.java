/*
 * Hosts the suitable-parking list. initView copies the park_id and busi_type extras into arguments
 * for a new SuitableParkingListFragment, and initPage puts that fragment into the common container
 * layout.
 */
package com.hikvision.park.bag.suitableparkings;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class SuitableParkingListActivity extends BaseActivity {

    private SuitableParkingListFragment fragment;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on a fresh start avoids a duplicate. The add uses the fragment built in initView, which
        // must already have run.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to 0.
        long parkId = intent.getLongExtra("park_id", 0L);
        int busiType = intent.getIntExtra("busi_type", 0);
        Bundle arguments = new Bundle();
        arguments.putLong("park_id", parkId);
        arguments.putInt("busi_type", busiType);
        fragment = new SuitableParkingListFragment();
        fragment.setArguments(arguments);
    }
}
