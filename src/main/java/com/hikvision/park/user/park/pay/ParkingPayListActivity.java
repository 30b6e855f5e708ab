/*
 * Hosts ParkingPayListFragment: initView creates the fragment and gives it either the caller's
 * "bundle" extra unchanged or a new bundle holding only "initial_type" (default 1), and initPage
 * sets the layout and attaches that fragment.
 */
package com.hikvision.park.user.park.pay;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class ParkingPayListActivity extends BaseActivity {

  ParkingPayListFragment listFragment;

  @Override
  protected void initView() {
    listFragment = new ParkingPayListFragment();
    if (getIntent().getBundleExtra("bundle") != null) {
      listFragment.setArguments(getIntent().getBundleExtra("bundle"));
    } else {
      int initType = getIntent().getIntExtra("initial_type", 1);
      Bundle bundle = new Bundle();
      bundle.putInt("initial_type", initType);
      listFragment.setArguments(bundle);
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initPage(Bundle savedInstanceState) {
    setContentView(R.layout.activity_parking_pay);
    // On recreation the fragment manager restores the earlier fragment itself, so adding again
    // would stack a second copy.
    if (savedInstanceState == null) {
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment,
          R.id.ui_container);
    }
  }

}
