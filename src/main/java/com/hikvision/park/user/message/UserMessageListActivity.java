/*
 * Hosts the user message list. initPage inflates the layout and either adopts the fragment the
 * fragment manager restored into ui_container or adds the one built in initView. A new intent
 * delivered to the running activity asks that fragment to reload its current tab when it next
 * resumes.
 */
package com.hikvision.park.user.message;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 消息列表页面
 */
public class UserMessageListActivity extends BaseActivity {

    private UserMessageListFragment listFragment;

    @Override
    protected void initView() {
        listFragment = new UserMessageListFragment();
    }

    @Override
    protected void initData() {}

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message_list);
        // After recreation the restored fragment replaces the freshly built one, so onNewIntent
        // reaches the instance actually on screen.
        UserMessageListFragment restored = savedInstanceState == null ? null
                : (UserMessageListFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        if (restored != null) {
            listFragment = restored;
            return;
        }
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment,
                R.id.ui_container);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reload is deferred to the fragment's onResume rather than started here.
        listFragment.markReloadOnResume();
    }
}
