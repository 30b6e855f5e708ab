/*
 * Hosts the bill list: the request_type extra goes into the arguments of a new
 * BillChooseListFragment, which initPage adds to ui_container.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class BillChooseListActivity extends BaseActivity {

    private BillChooseListFragment fragment;

    @Override
    protected void initView() {
        // A missing extra gives -1.
        int requestType = getIntent().getIntExtra("request_type", -1);
        Bundle args = new Bundle();
        args.putInt("request_type", requestType);
        fragment = new BillChooseListFragment();
        fragment.setArguments(args);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_pay_record_list);
        // Adds only on first creation; after recreation the fragment manager already restores the
        // earlier fragment.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
