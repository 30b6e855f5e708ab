/*
 * Displays a single push message. initView reads the serialized message extra from the launching
 * intent, copies it into the arguments of a new MessageDetailFragment, and initPage attaches that
 * fragment to ui_container, so initPage relies on initView having created it.
 */
package com.hikvision.park.user.message;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 消息详情页面
 */
public class MessageDetailActivity extends BaseActivity {

    private MessageDetailFragment fragment;

    @Override
    protected void initView() {
        PushMessage message = (PushMessage) getIntent().getSerializableExtra("message");
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);

        fragment = new MessageDetailFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle bundle) {
        setContentView(R.layout.activity_user_message_detail);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier fragment and adding it again would stack a second copy.
        if (bundle == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
