/*
 * Hosts the order-check screen. It sets a shared container layout and adds a BagOrderCheckFragment
 * whose arguments are the Bundle stored under the intent extra "bundle".
 */
package com.hikvision.park.bag.checkorder;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class BagOrderCheckActivity extends BaseActivity {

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
        BagOrderCheckFragment fragment = new BagOrderCheckFragment();
        fragment.setArguments(extra);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }
}
