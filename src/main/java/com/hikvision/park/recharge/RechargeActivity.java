/*
 * Hosts the recharge screen by inflating the activity layout and placing one RechargeFragment in
 * its container.
 */
package com.hikvision.park.recharge;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 充值界面
 */

public class RechargeActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        // A saved state means the fragment manager restores the existing fragment, so adding here
        // would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new RechargeFragment(), R.id.ui_container);
        }
    }

}
