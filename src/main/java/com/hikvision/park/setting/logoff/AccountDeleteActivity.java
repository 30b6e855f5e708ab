/*
 * Hosts the account deletion flow in a shared container layout. On first creation it places the
 * check list fragment into ui_container, and later steps replace it there.
 */
package com.hikvision.park.setting.logoff;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class AccountDeleteActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // After recreation the fragment manager restores whichever fragment was in the container,
        // so adding again would stack a second one.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new AccountDeleteCheckListFragment(), R.id.ui_container);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }
}
