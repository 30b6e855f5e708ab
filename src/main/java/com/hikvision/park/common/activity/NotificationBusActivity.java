/*
 * Reads a PushMessage from the "messageinfo" extra, clears the app badge for the current driver
 * and starts the screen that MessageIntentUtil builds for that message. It then reports the
 * message id as read. With a message present, the activity closes only in the report's callbacks.
 * Success also lowers the stored unread count by one.
 */
package com.hikvision.park.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.api.bean.BaseBean;
import com.hikvision.common.badge.BadgeUtils;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.api.bean.request.MessageReadRequest;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.remote.ParkRequestManager;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.common.util.MessageIntentUtil;

/**
 * 点击通知后的中转页：跳转到对应页面并上报消息已读
 */
public class NotificationBusActivity extends BaseActivity {

    private ParkRequestManager notificationApi;
    private PushMessage messageInfo;

    @Override
    protected void initView() {
        notificationApi = ParkRequestManager.getInstance(this);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            messageInfo = (PushMessage) b.getSerializable("messageinfo");
        }
    }

    /**
     * The subscription returned below is not kept, which is what CheckResult would flag.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Without a message, nothing is reported or opened.
        if (messageInfo == null) {
            return;
        }
        MessageReadRequest request = new MessageReadRequest();
        request.setMsgId(messageInfo.getMsgId());
        BadgeUtils.updateBadage(this, BadgeUtils.TYPE_REMOVE, accountHelper.getDriverId());
        // The target screen is started before the read report is sent, so opening it does not wait
        // on the network.
        Intent intent = MessageIntentUtil.buildIntent(this, messageInfo, true);
        startActivity(intent);
        // 上报已读
        notificationApi.readMessage(request).subscribe(
                (BaseBean baseBean) -> {
                    // For example, a stored 3 becomes 2. The value has no lower bound here, so 0
                    // becomes -1.
                    int messageCount = AppPrefs.getUnreadMessageCount(this);
                    --messageCount;
                    AppPrefs.setUnreadMessageCount(this, messageCount);
                    finish();
                },
                (Throwable throwable) -> {
                    // On error, the failure is logged and the screen closes with the unread count
                    // left unchanged.
                    PLog.e(throwable);
                    finish();
                }
        );
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {

    }
}
