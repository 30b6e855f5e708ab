/*
 * Hosts the saved-parking list screen. initPage inflates the layout and adds a
 * UserCollectionListFragment to the container only on a fresh start, because after recreation the
 * fragment manager brings back the existing fragment. initView and initData do nothing.
 */
package com.hikvision.park.user.collection;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 收藏列表Activity
 *
 */
public class UserCollectionListActivity extends BaseActivity {

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_collection_list);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new UserCollectionListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
