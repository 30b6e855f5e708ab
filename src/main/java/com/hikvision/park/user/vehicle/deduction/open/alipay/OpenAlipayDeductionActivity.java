/*
 * Hosts the Alipay deduction screen by placing OpenAlipayDeductionFragment into the shared
 * container layout.
 */
package com.hikvision.park.user.vehicle.deduction.open.alipay;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 支付宝免密支付开通页面.
 */
public class OpenAlipayDeductionActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Adds the fragment only on a fresh start. On recreation the fragment manager restores the
        // existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new OpenAlipayDeductionFragment(), R.id.ui_container);
        }
    }
}
