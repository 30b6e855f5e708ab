package com.hikvision.park.park;

import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.ArrayList;

/** mvp结构 - view相关接口集合 */
 interface ParkRecordDetailView extends MvpView {

    /**
     * Receives the fee error text of a record the presenter judged invalid. The text may itself be
     * null.
     */
    void showError(String errMsg);

    /**
     * The second argument is the payable fee the presenter worked out.
     */
    void startPayment(ParkRecordInfo info, Integer fee);

    /**
     * payableFee is -1 when the record has no total fee.
     */
    void showPayBar(boolean showable, int payableFee);

    /**
     * 是否显示支付方式
     * @param show  是否显示支付方式
     */
    void showPayMethods(boolean show, int payableFee);

    /**
     * 已全支付 - 查询账单就支付成功
     * @param info 停车记录
     */
    void showFullyPaid(ParkRecordInfo info);

    void showRecordState(ParkRecordInfo info);

    /**
     * 显示支付弹框
     * @param info 停车记录
     * @param fee 待支付金额
     */
    void showPayDialog(ParkRecordInfo info, Integer fee);


    /**
     * shouldPayLeft is the total fee minus the pre-charge only, never below zero. A record with no
     * total fee gives -1.
     */
    void gotoPayPage(String uniqueId, Long parkId, ArrayList<String> couponIds, Integer parkTime, int shouldPayLeft);

     void dismissRefreshing();

     void showPayError(ParkRecordInfo info, String orderNo);
}
