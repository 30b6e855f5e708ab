/*
 * Opens a map screen for one point: coordinates and a park name from the launching intent are
 * copied into the arguments of a DisplayLocationFragment, which is placed in ui_container.
 */
package com.hikvision.park.detail;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class DisplayLocationActivity extends BaseActivity {

    private DisplayLocationFragment locationFragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing coordinate extras fall back to 0; a missing park_name stays null here, and the
        // fragment substitutes its own default title.
        Double latitude = intent.getDoubleExtra("latitude", 0);
        Double longitude = intent.getDoubleExtra("longitude", 0);
        String parkName = intent.getStringExtra("park_name");
        locationFragment = new DisplayLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putString("park_name", parkName);
        locationFragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_display_location);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier fragment, and the instance built in initView is not attached.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), locationFragment, R.id.ui_container);
        }
    }
}
