package com.hikvision.park.customerservice.reply.list;

/**
 * <p>
 * 反馈列表Presenter契约类
 */
interface FeedbackRecordListContract {
}
