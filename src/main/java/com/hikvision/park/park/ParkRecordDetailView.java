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
     * The second argument is the payable fee the presenter worked out, even though the parameter
     * is named orderNo.
     */
    void showRecordDetail(ParkRecordInfo info, Integer orderNo);

    /**
     * preCharge carries the payable fee, which is -1 when the record has no total fee.
     */
    void showCouponBar(boolean showable, int preCharge);

    /**
     * 是否显示优惠信息
     * @param show  是否显示优惠
     */
    void showDiscount(boolean show, int preCharge);

    /**
     * 已全支付 - 查询账单就支付成功
     * @param info 停车记录
     */
    void showFullyPaid(ParkRecordInfo info);

    void showRecordState(ParkRecordInfo info);

    /**
     * 显示支付弹框
     * @param info 停车记录
     * @param orderNo 订单Id
     */
    void showPayDialog(ParkRecordInfo info, Integer orderNo);


    /**
     * shouldPayLeft is the total fee minus the pre-charge only, never below zero. A record with no
     * total fee gives -1.
     */
    void gotoPayPage(String uniqueId, Long parkId, ArrayList<String> couponIds, Integer parkTime, int shouldPayLeft);

     void dismissRefreshing();

     void showPayError(ParkRecordInfo info, String error);
}
