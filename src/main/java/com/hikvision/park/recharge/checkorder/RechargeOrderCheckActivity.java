/*
 * Hosts the recharge order query screen: it inflates the shared container layout and passes the
 * intent's "bundle" extra, unchanged, as arguments to a new RechargeOrderCheckFragment.
 */
package com.hikvision.park.recharge.checkorder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * Description : 充值订单查询页面
 */

public class RechargeOrderCheckActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Fragment fragment = new RechargeOrderCheckFragment();
        fragment.setArguments(bundle);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier one and adding again would stack two copies.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
