/*
 * Hosts the invoice detail screen. initView builds an InvoiceDetailFragment with the intent's
 * "bundle" extra as its arguments, and initPage adds that fragment to ui_container, so initView
 * has to run first.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class InvoiceDetailActivity extends BaseActivity {

    private InvoiceDetailFragment fragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment = new InvoiceDetailFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }


}
