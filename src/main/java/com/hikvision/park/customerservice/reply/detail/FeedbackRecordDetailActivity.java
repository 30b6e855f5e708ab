/*
 * Shows one feedback record. It reads the record id from the launching intent and passes it as an
 * argument to a FeedbackRecordDetailFragment added to the ui_container view.
 */
package com.hikvision.park.customerservice.reply.detail;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 反馈记录详情
 */
public class FeedbackRecordDetailActivity extends BaseActivity {

    private FeedbackRecordDetailFragment detailFragment;

    @Override
    protected void initView() {
        // A missing record_id extra yields 0.
        long recordId = getIntent().getLongExtra("record_id", 0);
        Bundle bundle = new Bundle();
        bundle.putLong("record_id", recordId);
        detailFragment = new FeedbackRecordDetailFragment();
        detailFragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_record_detail);
        if (savedInstanceState == null) {
            // Adds the fragment built in initView, so initView must run before this.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment, R.id.ui_container);
        }
    }
}
