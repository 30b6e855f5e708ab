/*
 * Callbacks the presenter uses to drive the message list screen. The personal list receives the
 * presenter's wrapped list, the public list receives plain messages, and the remaining methods end
 * load-more, refresh after a delete, confirm it, toggle the notification tip and launch a
 * message's intent.
 */
package com.hikvision.park.user.message;

import android.content.Intent;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface UserMessageListView extends MvpView {

    /**
     * 刷新个人消息
     */
    void refreshPersonalList();

    /**
     * 显示公共消息列表
     */
    void showPublicMessages(List<PushMessage> messages);

    /**
     * 个人消息加载完毕
     */
    void endPersonalLoadMore();

    /**
     * 公共消息加载完毕
     */
    void endPublicLoadMore();

    /**
     * 打开消息对应页面
     */
    void openIntent(Intent intent);

    /**
     * 是否显示打开通知提示
     *
     * @param visible true: 显示; false: 不显示
     */
    void setNotificationTipVisible(boolean visible);

    /**
     * 显示个人消息
     *
     * @param messages 消息列表
     */
    void showPersonalMessages(List<ModifierData<PushMessage, Boolean>> messages);

    /**
     * 删除成功
     */
    void showDeleteSuccess();
}
