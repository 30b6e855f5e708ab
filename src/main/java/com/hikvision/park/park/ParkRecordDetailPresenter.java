/*
 * Drives the parking-record detail screen. init stores the record id and park id, attachView
 * starts a timer that refreshes at once and then every two minutes, and dispose stops it. Each
 * refresh requests the record with the current coupon ids and deduction flag, rejects invalid
 * responses, pushes state, pay methods and pay bar to the view, and caches the record as
 * parkRecord. Later actions read that cache: refreshAndPay compares the fresh payable fee with the
 * cached one to pick direct payment or a dialog, and toPayPage and confirmPay take coupon codes
 * and fees from it. setCouponIds replaces the coupon list and queries again.
 */
package com.hikvision.park.park;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util2.UiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ParkRecordDetailPresenter extends BasePresenter<ParkRecordDetailView>
        implements ParkRecordDetailPresenterContract {

    private String uniqueId;

    private Long parkId;

    /**
     * Sent to the server as 1 or 0; init sets it from UiConfig and setCouponIds recomputes it.
     */
    private boolean deductEnabled;

    /**
     * setCouponIds stores the caller's list itself, not a copy.
     */
    private List<String> couponIds;

    /**
     * Last valid record returned by a query; stays null until the first valid response, and serves
     * as the baseline fee in queryRecord.
     */
    private ParkRecordInfo parkRecord;

    /** 记录刷新定时器 */
    private Timer refreshTimer;

    private TimerTask refreshTask;

    /**
     * Timer tasks run on the timer's own thread, so they post here and the query starts on the
     * thread whose looper this Handler was created with.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            queryRecord(false);
        }
    };

    /**
     * Must run before attachView, because the first timer tick fires immediately and queryRecord
     * throws if the ids are missing.
     */
    public void init(String uniqueId, Long parkId) {
        this.uniqueId = uniqueId;
        this.parkId = parkId;
        deductEnabled = UiConfig.isCouponEnabled();
        couponIds = new ArrayList<>();
        checkIds();
    }

    /**
     * 检查参数是否正确
     */
    private void checkIds() {
        // An empty uniqueId is rejected the same as a null one.
        if (TextUtils.isEmpty(uniqueId) || parkId == null) {
            throw new RuntimeException("Unique id or park id is null");
        }
    }

    /**
     * 开启定时刷新订单信息
     */
    private void startRefresh() {
        // Cancels any earlier timer first, so repeated attachView calls leave only one schedule
        // running.
        stopRefresh();
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshHandler.sendEmptyMessage(0);
            }
        };
        // Delay 0 runs the first refresh at once; the period 2 * 60 * 1000 is 120000 ms, which is
        // two minutes.
        refreshTimer.schedule(refreshTask, 0, 2 * 60 * 1000);
    }

    /**
     * 停止定时刷新订单信息
     */
    private void stopRefresh() {
        if(refreshTimer != null) {
            refreshTimer.cancel();
            if(refreshTask != null) {
                refreshTask.cancel();
            }
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
    }

    /**
     * 停车记录是否结束了
     * @return true已结束
     */
    private boolean isFinished(ParkRecordInfo info) {
        if (info != null && info.getParkState() == 2) {
            return true;
        }
        return false;
    }

    /**
     * 是否信息无效
     */
    private boolean isInvalid(ParkRecordInfo info) {
        // A record is rejected when either total is missing or negative; a total of 0 is accepted.
        return info == null || info.getShouldPayTotal() == null || info.getShouldPayTotal() < 0
                || info.getActualPaidTotal() == null || info.getActualPaidTotal() < 0;
    }

    /**
     * 刷新账单信息
     * @param needShowPayDialog 刷新账单后是否要显示支付弹框
     */
    public void queryRecord(boolean needShowPayDialog) {
        checkIds();
        if (isDisposed()) return;
        // 如果优惠券为null，赋值一个空列表
        if (couponIds == null) {
            couponIds = new ArrayList<>();
        }
        // The server takes the deduction flag as an Integer, 1 or 0.
        Integer enable = deductEnabled ? 1 : 0;
        request(httpHelper.getParkRecordDetail(uniqueId, parkId, enable, couponIds), record -> {
            // 获取停车记录失败
            if (isInvalid(record)) {
                // When record itself is null there is no error text to show.
                getView().showError(record == null ? null : record.getFeeErrorText());
                return;
            }
            getView().dismissRefreshing();
            getView().showRecordState(record);
            // Pay methods appear only when payment is supported (value 1) and a positive amount is
            // still owed; the pay bar needs only payment support.
            getView().showPayMethods(record.getSupportPayment() == 1
                    && payableFeeOf(record) > 0, payableFeeOf(record));
            getView().showPayBar(record.getSupportPayment() == 1,
                    payableFeeOf(record));
            if (needShowPayDialog) {
                if (record.getSupportPayment() == 1) {
                    // If the fee equals the cached record's fee, the flow goes straight to
                    // startPayment, or to showFullyPaid when it is 0; a different fee goes through
                    // showPayDialog instead.
                    if (payableFeeOf(record) == payableFeeOf(parkRecord)) {
                        if (payableFeeOf(record) == 0) {
                            getView().showFullyPaid(record);
                        } else {
                            getView().startPayment(record, payableFeeOf(record));
                        }
                    } else {
                        getView().showPayDialog(record, payableFeeOf(record));
                    }
                }
            }
            // 订单已结束了，要停止请求
            if (isFinished(record)) {
                stopRefresh();
            }
            // Cached only after the comparison above, so that comparison always sees the previous
            // record.
            this.parkRecord = record;
        });
    }



    public void refreshAndPay() {
        // Requests the pay flow only when a valid record is already cached, which also keeps the
        // comparison in queryRecord from reading a null parkRecord.
        queryRecord(!isInvalid(parkRecord));
    }

    @Override
    protected void attachView(ParkRecordDetailView view) {
        super.attachView(view);
        startRefresh();
    }

    @Override
    protected void dispose() {
        super.dispose();
        // Stops the periodic refresh so the timer posts no more queries after disposal.
        stopRefresh();
    }

    public void toPayPage() {
        // Coupon states 1 and 2 open the pay page; state 3 and any other value do nothing.
        if (parkRecord.getCouponState() == 1 || parkRecord.getCouponState() == 2) {
            // 跳转支付页面，金额只扣除预缴，不扣除优惠
            int fee = parkRecord.getShouldPayTotal() == null ? -1 : parkRecord.getShouldPayTotal();
            // Example: shouldPayTotal 500 with preCharge 200 sends 300, and unlike payableFeeOf no
            // coupon discount is subtracted. A missing total stays -1 and 0 stays 0.
            if(fee > 0) {
                if(parkRecord.getPreCharge() != null) {
                    fee -= parkRecord.getPreCharge();
                }
                if(fee < 0) {
                    fee = 0;
                }
            }
            getView().gotoPayPage(uniqueId, parkId, couponIdsOf(parkRecord), parkRecord.getParkTime(), fee);
        } else if (parkRecord.getCouponState() == 3) {
            // 此状态不做处理
        }
    }

    public void clearCouponIds() {
        if (couponIds != null && !couponIds.isEmpty()) {
            couponIds.clear();
        }
    }

    private ArrayList<String> couponIdsOf(ParkRecordInfo record) {
        // Returns a new empty list when the record has no coupon info.
        return record.getCouponInfo() != null ? record.getCouponInfo().getCouponCodes() : new ArrayList<>();
    }

    private int couponDiscountOf(ParkRecordInfo record) {
        return record.getCouponInfo() != null && record.getCouponInfo().getDiscount() != null
                ? record.getCouponInfo().getDiscount() : 0;
    }

    /**
     * 获取待支付的订单金额，不包含已预缴与优惠的钱
     * @return 无金额时为-1，否则0或正数
     */
    private int payableFeeOf(ParkRecordInfo record) {
        // Example: total 1000, preCharge 300, discount 800 gives 1000 - 300 - 800 = -100, which is
        // clamped to 0. A total of 0 or less, including -1 for a missing total, skips every
        // subtraction and is returned as is.
        int fee = record.getShouldPayTotal() == null ? -1 : record.getShouldPayTotal();
        if(fee > 0) {
            // 减去预支付金额
            if(record.getPreCharge() != null) {
                fee -= record.getPreCharge();
            }
            // 减去已用优惠金额
            int couponDiscount = couponDiscountOf(record);
            if(couponDiscount > 0) {
                fee -= couponDiscount;
            }
            // 小于0时显示0
            if(fee < 0) {
                fee = 0;
            }
        }
        return fee;
    }

    public void confirmPay(ParkRecordInfo info) {
        checkIds();
        // Pays with the cached record's coupon codes, not the couponIds field used by queries, and
        // clears that field when the response arrives.
        request(httpHelper.payCharges(uniqueId, parkId, 7, couponIdsOf(parkRecord)), data -> {
            couponIds.clear();
            getView().showPayError(info, data.getOrderNo());
        });
    }

    public void setCouponIds(List<String> couponIds) {
        // Deduction is turned on only for a non-empty list; null or empty turns it off, and
        // queryRecord then replaces a null list with an empty one.
        deductEnabled = couponIds != null && !couponIds.isEmpty();
        this.couponIds = couponIds;
        queryRecord(false);
    }
}
