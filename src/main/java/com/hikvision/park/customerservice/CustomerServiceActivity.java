/*
 * Hosts the customer service screen by placing CustomerServiceFragment into the layout's
 * ui_container. All page setup happens in initPage, and initView and initData are left empty.
 */
package com.hikvision.park.customerservice;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 客服页面.
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_service);
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the fragment it already holds. Adding it again would stack a second
        // copy in ui_container.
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
