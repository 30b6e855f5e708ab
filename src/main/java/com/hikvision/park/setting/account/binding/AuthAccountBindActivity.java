/*
 * Hosts the third-party account binding screen by placing an AuthAccountBindFragment in the shared
 * single-container layout. initView and initData do no work here.
 */
package com.hikvision.park.setting.account.binding;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 第三方账号绑定页。
 */
public class AuthAccountBindActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Adds the fragment only on first creation. After a restore, the fragment manager
        // recreates the fragment itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new AuthAccountBindFragment(), R.id.ui_container);
        }
    }
}
