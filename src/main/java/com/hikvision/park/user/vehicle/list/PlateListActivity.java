/*
 * Hosts the plate list screen. The caller's options travel as a Bundle under the "bundle" extra
 * and become the fragment's arguments. The fragment is added to ui_container only on a fresh
 * start, so a recreated activity keeps the restored fragment.
 */
package com.hikvision.park.user.vehicle.list;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class PlateListActivity extends BaseActivity {

    private PlateListFragment fragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment = new PlateListFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_list);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
