/*
 * Hosts the coupon list screen in a single UserCouponListFragment. It keeps a reference to that
 * fragment so a new intent can make it reload.
 */
package com.hikvision.park.user.coupon;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 我的优惠券列表Activity
 *
 */
public class UserCouponListActivity extends BaseActivity {

    /**
     * Created in initView (or taken from restored state) and kept so onNewIntent can flag it for reload.
     */
    private UserCouponListFragment fragment;

    @Override
    protected void initView() {
        fragment = new UserCouponListFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_coupon_list);
        // After recreation the fragment manager already holds the fragment, so that instance is
        // kept and the one from initView is never added.
        UserCouponListFragment restored = savedInstanceState == null ? null
                : (UserCouponListFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        if (restored != null) {
            fragment = restored;
            return;
        }
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                R.id.ui_container);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only sets a flag. The reload happens in the fragment's onResume and starts again
        // from the first page.
        fragment.markForReload();
    }
}
