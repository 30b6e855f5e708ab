/*
 * Screen that hosts BagOrderCreateFragment in ui_container, handing the launching intent's extras
 * to it as arguments.
 */
package com.hikvision.park.bag;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class BagOrderCreateActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bag_order_create);
        Bundle bundle = getIntent().getExtras();
        Fragment orderCreateFragment = new BagOrderCreateFragment();
        if (bundle != null) {
            orderCreateFragment.setArguments(bundle);
        }
        // On recreation the fragment manager restores the earlier fragment, so adding only when
        // there is no saved state avoids a second copy; the fragment built above then goes unused.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), orderCreateFragment, R.id.ui_container);
        }
    }
}
