/*
 * Hosts UserBagListFragment in ui_container. After recreation it reuses the fragment the fragment
 * manager restored instead of adding a second copy. A new intent delivered to the running activity
 * marks the list for reload, and the fragment reloads on its next resume.
 */
package com.hikvision.park.user.bag;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class UserBagListActivity extends BaseActivity {

    private UserBagListFragment bagListFragment;

    @Override
    protected void initView() {
        bagListFragment = new UserBagListFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_bag_list);
        // On recreation the fragment manager has already re-added the old fragment. The instance
        // built in initView is replaced, so onNewIntent reaches the attached fragment.
        UserBagListFragment restored = savedInstanceState == null ? null
                : (UserBagListFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        if (restored != null) {
            bagListFragment = restored;
            return;
        }
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), bagListFragment, R.id
                .ui_container);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bagListFragment.requestReload();
    }
}
