/*
 * Hosts the coupon-choosing screen: the intent's "bundle" extra becomes the arguments of a new
 * CouponChooseListFragment, which is placed in ui_container.
 */
package com.hikvision.park.park.choosecoupon;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 选择优惠券页面
 */

public class CouponChooseListActivity extends BaseActivity {

    CouponChooseListFragment couponListFragment;

    @Override
    protected void initView() {
        // A missing "bundle" extra stops the screen with a RuntimeException, because the fragment
        // cannot work without its arguments.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            throw new RuntimeException("Bundle is empty");
        }

        couponListFragment = new CouponChooseListFragment();
        couponListFragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_choose_list);
        // On recreation the fragment manager restores the earlier fragment, so it is added only on
        // a fresh start. This uses the instance built in initView.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), couponListFragment, R.id
                    .ui_container);
        }
    }

}
