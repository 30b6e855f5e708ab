/*
 * Hosts the monthly-pass renewal screen. It sets the shared container layout and adds a
 * RenewFragment whose arguments are the Bundle stored under the intent extra "bundle".
 */
package com.hikvision.park.bag.renew;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 包月续费界面
 */

public class RenewActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Bundle extra = getIntent().getBundleExtra("bundle");
        RenewFragment fragment = new RenewFragment();
        fragment.setArguments(extra);
        // The fragment is added only on a fresh start, so a recreated activity keeps the restored
        // fragment.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

}
