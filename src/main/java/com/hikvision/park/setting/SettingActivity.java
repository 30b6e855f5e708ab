/*
 * Shell activity for the settings screen. Its view and data hooks are empty, and all behaviour
 * lives in SettingFragment.
 */
package com.hikvision.park.setting;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * Hosts a fresh SettingFragment in ui_container when there is no saved state.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // After a restore the fragment manager re-creates SettingFragment itself, so adding
        // another here would duplicate it.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new SettingFragment(), R.id.ui_container);
        }
    }
}
