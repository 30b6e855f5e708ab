/*
 * Hosts the feedback screen. It sets the activity layout and adds a new FeedbackFragment to the
 * ui_container view only on a fresh start. After recreation, the fragment manager restores the
 * existing fragment instead.
 */
package com.hikvision.park.customerservice.feedback;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new FeedbackFragment(), R.id.ui_container);
        }
    }
}
