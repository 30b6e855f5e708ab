/*
 * Hosts the destination search screen. It copies the launch extras (located city, map city,
 * business type) into the arguments of a new SearchFragment and places that fragment in the UI
 * container.
 */
package com.hikvision.park.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 功能：检索-目的地检索 {@link BaseActivity}<br><br>
 */
public class SearchActivity extends BaseActivity {

    private SearchFragment searchFragment;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        // After recreation the fragment manager restores the fragment by itself, so the fragment
        // is added only on a fresh start. The add relies on initView having already created
        // searchFragment.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), searchFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String locateCity = intent.getStringExtra("locate_city");
        String mapCity = intent.getStringExtra("map_city");
        int businessType = intent.getIntExtra("business_type", 0);
        // An empty located city is only logged, and the fragment still opens.
        if (TextUtils.isEmpty(locateCity)) {
            PLog.e("Locate city is empty");
        }
        Bundle bundle = new Bundle();
        bundle.putString("locate_city", locateCity);
        bundle.putString("map_city", mapCity);
        bundle.putInt("business_type", businessType);
        searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
    }

    @Override
    protected void initData() {
        // do nothing
    }

}
