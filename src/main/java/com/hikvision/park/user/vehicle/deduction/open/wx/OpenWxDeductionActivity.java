/*
 * Hosts the WeChat deduction screen in the common container layout. It adds the fragment only on a
 * fresh start, because on recreation the fragment manager restores the existing fragment and a
 * second copy would otherwise be stacked.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class OpenWxDeductionActivity extends BaseActivity {

    @Override protected void initView() {
    }

    @Override protected void initData() {
    }

    @Override protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new OpenWxDeductionFragment(), R.id.ui_container);
        }
    }
}
