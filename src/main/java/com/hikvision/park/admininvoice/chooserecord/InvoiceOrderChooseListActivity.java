/*
 * Hosts the record-choosing screen: it sets a shared container layout and places one
 * InvoiceOrderChooseListFragment in it, passing on the "bundle" intent extra as the fragment's
 * arguments.
 */
package com.hikvision.park.admininvoice.chooserecord;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class InvoiceOrderChooseListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);

        Bundle args = getIntent().getBundleExtra("bundle");

        Fragment fragment = new InvoiceOrderChooseListFragment();
        fragment.setArguments(args);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
