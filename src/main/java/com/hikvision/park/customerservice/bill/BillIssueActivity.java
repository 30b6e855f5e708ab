/*
 * Hosts BillIssueFragment as its own screen and reuses the customer service layout for its
 * ui_container. The fragment is added only when savedInstanceState is null, so a recreated
 * activity keeps the restored fragment and does not get a second copy.
 */
package com.hikvision.park.customerservice.bill;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 账单问题Activity.
 */
public class BillIssueActivity extends BaseActivity {
    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_service);
        BillIssueFragment fragment = new BillIssueFragment();
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
