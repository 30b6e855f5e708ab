/*
 * Hosts the arrears list screen. The launching intent's extras become the fragment's arguments,
 * and the fragment is placed in the common container.
 */
package com.hikvision.park.park.arrears;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 欠费列表界面
 *
 */
public class ArrearsActivity extends BaseActivity {

    private ArrearsFragment arrearsFragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            arrearsFragment = new ArrearsFragment();
            arrearsFragment.setArguments(extras);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so the new instance built in initView goes unused.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), arrearsFragment, R.id.ui_container);
        }
    }
}
