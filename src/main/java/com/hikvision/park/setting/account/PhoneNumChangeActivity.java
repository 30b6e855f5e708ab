/*
 * Hosts PhoneNumChangeFragment in the ui_container of the shared activity_common layout.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * Function: Phone number change activity.
 */
public class PhoneNumChangeActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new PhoneNumChangeFragment
                    (), R.id.ui_container);
        }
    }
}
