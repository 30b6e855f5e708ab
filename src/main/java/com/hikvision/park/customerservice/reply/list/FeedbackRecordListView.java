/*
 * Calls the presenter makes on the list screen: open a record's detail, show page 1, refresh after
 * a later page, and end paging.
 */
package com.hikvision.park.customerservice.reply.list;

import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * <p>
 * 反馈列表View
 */

interface FeedbackRecordListView extends MvpView {

    void openRecordDetail(Long recordId);

    void showLoadMoreEnd();

    void showLoadMoreComplete();

    void showRecords(List<FeedbackInfo> records);
}
