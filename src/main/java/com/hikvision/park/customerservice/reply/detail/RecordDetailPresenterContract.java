package com.hikvision.park.customerservice.reply.detail;

/**
 * 反馈记录详情Presenter契约类
 */
interface RecordDetailPresenterContract {
}
