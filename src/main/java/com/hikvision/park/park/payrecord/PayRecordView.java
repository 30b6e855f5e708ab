/*
 * View contract that receives the loaded payment and refund records of one bill for display.
 */
package com.hikvision.park.park.payrecord;

import com.hikvision.park.common.api.bean.PayRefundInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/** mvp结构 - 缴费记录 view */
interface PayRecordView extends MvpView {

    void showPayRecords(List<PayRefundInfo> records);
}
