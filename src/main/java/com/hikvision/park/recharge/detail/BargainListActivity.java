/*
 * Hosts the transaction detail list by inflating its layout and adding a BargainListFragment to
 * ui_container, on first creation only.
 */
package com.hikvision.park.recharge.detail;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * Description : 详细交易页面
 */

public class BargainListActivity extends BaseActivity {

    /*----------------------------------- 钩子 -----------------------------------*/

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bargain_list);
        // With a restored state the fragment manager already brings the fragment back, so it is
        // not added again.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new BargainListFragment(), R.id.ui_container);
        }
    }

}
