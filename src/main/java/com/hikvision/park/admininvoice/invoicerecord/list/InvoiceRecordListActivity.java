/*
 * Hosts the invoice record list. It builds an InvoiceRecordListFragment with the intent's "bundle"
 * extra as arguments and adds it to ui_container inside the order parking list layout.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class InvoiceRecordListActivity extends BaseActivity {
    private InvoiceRecordListFragment fragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment = new InvoiceRecordListFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_parking_list);
        // The fragment is added on a fresh start only; on recreation the fragment manager restores
        // the existing fragment instead of getting a second one.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

}
