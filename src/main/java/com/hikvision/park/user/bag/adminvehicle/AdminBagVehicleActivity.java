/*
 * Hosts the admin bag vehicle screen: it reads the bag id, bag type and park id from the launching
 * intent, repackages them as fragment arguments, and attaches an AdminVehicleFragment to the
 * common container. initPage passes fragmentArgs to the fragment, so initView must have run before
 * it.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class AdminBagVehicleActivity extends BaseActivity {
    private Bundle fragmentArgs;
    /**
     * Copies the launch extras into a new Bundle under the keys the fragment reads in onCreate.
     * Missing extras fall back to 0.
     */
    @Override
    protected void initView() {
        Intent intent =getIntent();
        long bagId = intent.getLongExtra("bag_id", 0);
        int bagType = intent.getIntExtra("bag_type",0);
        long parkId=intent.getLongExtra("park_id",0);
        fragmentArgs=new Bundle();
        fragmentArgs.putInt("bag_type",bagType);
        fragmentArgs.putLong("bag_id",bagId);
        fragmentArgs.putLong("park_id",parkId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        AdminVehicleFragment bagVehicleFragment=new AdminVehicleFragment();
        bagVehicleFragment.setArguments(fragmentArgs);
        // Only a fresh start adds the fragment. After recreation the FragmentManager restores the
        // one added earlier, and the new instance built above stays unattached.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),bagVehicleFragment,R.id.ui_container);
        }
    }
}
