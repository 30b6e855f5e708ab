/*
 * Hosts the payment check screen and passes the intent's nested "bundle" extra to the fragment as
 * its arguments.
 */
package com.hikvision.park.park.checkorder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class BillOrderCheckActivity extends BaseActivity {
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
        Fragment fragment = new BillOrderCheckFragment();
        fragment.setArguments(bundle);
        // A new fragment is built every time, but only first creation adds it. After recreation
        // the fragment manager keeps the restored one.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
