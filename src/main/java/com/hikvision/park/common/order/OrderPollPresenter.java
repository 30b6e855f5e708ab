/*
 * Polls an order's state until it is paid, closed or the poll limit is reached. startPolling picks
 * a request by payType and passes the result to dispatchOrder. dispatchOrder either reports to the
 * view or, for an unpaid order, posts PollTask, which reruns startPolling with the stored order
 * number and pay type after 3000 ms. detachView removes any pending poll.
 */
package com.hikvision.park.common.order;

import android.os.Handler;

import com.hikvision.park.common.api.bean.PayResultInfo;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.Single;

/**
 * 订单状态检查
 *
 */
public class OrderPollPresenter extends BasePresenter<OrderView> implements Pollable {

    // 当前查询次数
    private int pollCount;
    private Runnable pollTask = new PollTask();
    private Handler handler = new Handler();
    private String orderNo;
    private int payType;

    private class PollTask implements Runnable {

        @Override
        public void run() {
            startPolling(orderNo, payType);
        }
    }

    private void dispatchOrder(PayResultInfo orderInfo) {
        if (orderInfo.getOrderState() == 2) {
            //未支付状态
            handleUnfinished(orderInfo);
        } else if (orderInfo.getOrderState() == 1) {
            //已关闭订单
            getMvpView().onOrderClosed(orderInfo);
        } else if (orderInfo.getOrderState() == 3) {
            getMvpView().onOrderPaid(orderInfo);
        }
    }

    private void handleUnfinished(PayResultInfo orderInfo) {
        // pollCount is raised before each request, so the first request sees 1. Requests 1 and 2
        // schedule another poll and request 3 reports a timeout, giving at most three requests.
        // The count is not reset in this class, so it carries over to later startPolling calls on
        // the same presenter.
        if (pollCount < 3) {
            handler.postDelayed(pollTask, 3000L);
        } else {
            getMvpView().onOrderTimeout(orderInfo);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachView(OrderView mvpView) {
        super.attachView(mvpView);
    }

    public void startPolling(String orderNo, int payType) {
        this.payType = payType;
        pollCount++;
        this.orderNo = orderNo;
        Single<PayResultInfo> orderInfoObservable;
        switch (payType) {
            case 1:
                orderInfoObservable = httpHelper.getRechargeOrderState(orderNo);
                break;
            case 3:
                orderInfoObservable = httpHelper.getBagOrderState(orderNo);
                break;
            default:
                orderInfoObservable = httpHelper.syncPayCharge(orderNo);
                break;
        }
        requestWithLoading(orderInfoObservable,
                false,
                this::dispatchOrder);
    }
}
