/*
 * Hosts the feedback record list screen: initPage sets the container layout and adds a
 * FeedbackRecordListFragment into ui_container, while initView and initData do nothing.
 */
package com.hikvision.park.customerservice.reply.list;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * <p>
 * 反馈记录列表Activity
 */

public class FeedbackRecordListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_record_list);
        // Skipped on recreation, when the fragment manager restores the earlier fragment; adding
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new FeedbackRecordListFragment(), R.id.ui_container);
        }
    }
}
