/*
 * Hosts PlateBindingFragment and passes the launching intent's "bundle" extra as the fragment's
 * arguments. The fragment is built in initView but added in initPage only on a fresh start, so
 * initPage depends on initView having run first. After recreation the fragment manager restores
 * the earlier instance instead.
 */
package com.hikvision.park.user.vehicle.binding;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 说明 : 车牌绑定页面
 */

public class PlateBindingActivity extends BaseActivity {

	private PlateBindingFragment fragment;

	@Override
	protected void initView() {
		fragment = new PlateBindingFragment();
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		fragment.setArguments(bundle);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plate_binding);
		if (savedInstanceState == null) {
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
		}
	}
}
