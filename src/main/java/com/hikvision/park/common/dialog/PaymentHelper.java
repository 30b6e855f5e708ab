/*
 * Runs one payment. It asks the park server to create an order for the kind of PayInfo it holds,
 * then either hands the returned trade parameters to PaymentManager or reports completion
 * directly, and turns each outcome into a PaymentCallback call. Instances come only from Builder,
 * which sets the activity, pay type, pay info and callback. pay() shows a cancelable loading
 * dialog, resets the request container and picks a request by the runtime type of payInfo; every
 * request's result lands in PayResultObserver. Results from PaymentManager come back through
 * onPayResult, which relies on the orderNo stored by the observer.
 */
package com.hikvision.park.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.api.bean.OrderInfo;
import com.hikvision.park.common.api.bean.request.BagPurchaseRequest;
import com.hikvision.park.common.api.bean.request.PayAmountRequest;
import com.hikvision.park.common.remote.ParkRequestManager;
import com.hikvision.park.common.util.pay.OrderPayInfo;
import com.hikvision.park.common.util.pay.PrepayInfo;
import com.hikvision.park.common.util.pay.CouponPayInfo;
import com.hikvision.park.common.util.pay.PaymentManager;
import com.hikvision.park.common.util.pay.PayInfo;
import com.hikvision.park.common.util.pay.CardPayInfo;

import app.network.exception.ApiException;
import app.network.exception.NetworkException;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付处理类
 */
public class PaymentHelper implements PaymentManager.OnPayResultListener {


    private final ParkRequestManager parkApi;
    private LoadingDialog loadingDialog = null;

    private int payType;
    private Activity activity;
    private PayInfo payInfo;
    private PaymentManager paymentManager;
    private PaymentCallback paymentCallback;
    private CompositeDisposable disposable;
    /**
     * Set by PayResultObserver from the created order. It is passed to onPayComplete, including
     * when PaymentManager reports completion later through onPayResult.
     */
    private String orderNo;

    /**
     * 支付状态反馈回调接口
     */
    public interface PaymentCallback {
        /**
         * statusCode uses the same codes as onPayResult, and request failures from handleError
         * also arrive as 16384.
         */
        void onPayStatus(int statusCode, String msg);

        void onPayComplete(String orderNo);
    }

    public static class Builder {
        private Activity activity;
        private PayInfo payInfo;
        private int payType;
        private PaymentCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPayType(int payType) {
            this.payType = payType;
            return this;
        }

        public Builder setCallback(PaymentCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
            return this;
        }

        /**
         * Fields never set on the builder pass through as defaults: a payType of 0, a null payInfo
         * or a null callback.
         */
        public PaymentHelper build() {
            PaymentHelper helper = new PaymentHelper(activity);
            helper.setPayInfo(payInfo);
            helper.setPayType(payType);
            helper.setPaymentCallback(callback);
            return helper;
        }
    }

    private PaymentHelper(Activity activity) {
        this.activity = activity;
        this.parkApi = ParkRequestManager.getInstance(activity);
        resetDisposable();
        paymentManager = new PaymentManager(activity);
        // The helper registers itself, so PaymentManager's results arrive in onPayResult.
        paymentManager.setCallback(this);
    }

    private void setPayType(int payType) {
        this.payType = payType;
    }

    private void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Creates a recharge order for the card amount, and the resulting OrderInfo goes to
     * PayResultObserver like the other requests.
     */
    private void requestCardPay(CardPayInfo payInfo) {
        PayAmountRequest payAmountRequest = new PayAmountRequest();
        payAmountRequest.setAmount(payInfo.amount);
        payAmountRequest.setPayType(payType);
        disposable.add(parkApi.createRechargeOrder(payAmountRequest)
                .subscribe(new PayResultObserver()));
    }

    private void requestCouponPay(CouponPayInfo payInfo) {
        // A null coupon list is sent as an empty list instead.
        List<String> couponCodes = payInfo.couponCodes == null ?
                new ArrayList<String>() : payInfo.couponCodes;
        disposable.add(parkApi.payCharges(payInfo.uniqueId, payInfo.parkId, payType, couponCodes)
                .subscribe(new PayResultObserver()));
    }

    private void requestPrepay(PrepayInfo payInfo) {
        // Pays several existing orders in one request, identified by their order numbers.
        disposable.add(parkApi.payChargesBatch(payInfo.orderNos, payType)
                .subscribe(new PayResultObserver()));
    }

    private void requestOrderPay(OrderPayInfo payInfo) {
        BagPurchaseRequest request = new BagPurchaseRequest();

        request.setParkId(payInfo.parkId);
        request.setStartTime(payInfo.startTime);
        request.setPayType(payType);
        request.setPackageType(payInfo.packageType);
        request.setDuration(payInfo.duration);

        Single<OrderInfo> observable;
        // A bagId of 0 means a new purchase of the package for the plate. Any other value renews
        // that bag with the package.
        if (payInfo.bagId == 0) {
            request.setPlateId(payInfo.plateId);
            observable = parkApi.payBag(request);
        } else {
            request.setBagId(payInfo.bagId);
            observable = parkApi.renewBagPay(request);
        }
        disposable.add(observable.subscribe(new PayResultObserver()));
    }

    /**
     * Used as a BiConsumer on a Single, so exactly one of orderInfo and throwable is non-null on
     * each call. payType 2 and 3 start the in-app payment and wait for onPayResult, payType 6
     * completes at once, and any other type does nothing further after a successful order. The
     * loading dialog is dismissed in every case, and its listener then disposes the request
     * container.
     */
    public class PayResultObserver implements BiConsumer<OrderInfo, Throwable> {
        @Override
        public void accept(OrderInfo orderInfo, Throwable
                throwable) {
            if (throwable != null) {
                handleError(throwable);
            } else {
                orderNo = orderInfo.getOrderNo();
                // 2: 支付宝, 3: 微信
                if (payType == 2 || payType == 3) {
                    paymentManager.startPay(payType, orderInfo.getTradeParam());
                } else if (payType == 6) {
                    if (paymentCallback != null) {
                        paymentCallback.onPayComplete(orderNo);
                    }
                }
            }
            dismissLoadingDialog();
        }
    }

    /**
     * 处理支付请求中遇到的异常
     *
     * @param throwable 异常
     */
    private void handleError(Throwable throwable) {
        // An ApiException carries a server message, which is used as is. Otherwise the text comes
        // from a string resource: network_not_connected for NetworkException and
        // server_or_network_error for everything else. Unlike a failure reported through
        // onPayResult, this text is not wrapped in payment_fail_format.
        String errorMsg;
        if (throwable instanceof ApiException) {
            errorMsg = ((ApiException) throwable).getErrorMsg();
        } else {
            int errorRes;
            if (throwable instanceof NetworkException) {
                errorRes = R.string.network_not_connected;
            } else {
                errorRes = R.string.server_or_network_error;
            }
            errorMsg = activity.getString(errorRes);
        }
        PLog.e(throwable);
        if (paymentCallback != null) {
            paymentCallback.onPayStatus(16384, errorMsg);
        }
    }


    /**
     * 开始支付
     */
    public void pay() {
        // The dialog is shown before the type dispatch; if payInfo matches none of the four types,
        // no request is started.
        showLoadingDialog("", true);
        resetDisposable();
        if (payInfo instanceof OrderPayInfo) {
            requestOrderPay((OrderPayInfo) payInfo);
        } else if (payInfo instanceof CardPayInfo) {
            requestCardPay((CardPayInfo) payInfo);
        } else if (payInfo instanceof CouponPayInfo) {
            requestCouponPay((CouponPayInfo) payInfo);
        } else if (payInfo instanceof PrepayInfo) {
            requestPrepay((PrepayInfo) payInfo);
        }
    }

    private void resetDisposable() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
    }

    /**
     * 支付状态回调
     *
     * @param status      支付结果状态码
     * @param resultValue 支付结果值
     */
    @Override
    public void onPayResult(int status, Object resultValue) {
        // The dialog is closed first because every branch ends the current payment flow. Apart
        // from that, any status outside the four cases is ignored.
        dismissLoadingDialog();
        String msg;
        switch (status) {
            // 支付失败
            case 16384:
                if (paymentCallback != null) {
                    msg = activity.getString(R.string.unknown_error);
                    // For example, a resultValue of "timeout" gives payment_fail_format filled
                    // with "timeout". A null, empty or non-text value falls back to unknown_error
                    // before the formatting.
                    if (resultValue instanceof CharSequence &&
                            !TextUtils.isEmpty((CharSequence) resultValue)) {
                        msg = (String) resultValue;
                    }
                    msg = activity.getString(R.string.payment_fail_format, msg);
                    paymentCallback.onPayStatus(status, msg);
                }
                break;

            // 用户取消支付
            case 8192:
                if (paymentCallback != null) {
                    paymentCallback.onPayStatus(status,
                            activity.getString(R.string.payment_cancel));
                }
                break;

            // 支付完成
            case 12288:
                if (paymentCallback != null) {
                    paymentCallback.onPayComplete(orderNo);
                }
                break;

            // 客户端未安装，resultValue 为支付方式
            case 4096: {
                // resultValue must be an Integer here or the cast fails. A value of 2 uses the
                // alipay string, 3 uses the wxchat string, and any other value leaves the app name
                // empty.
                int appPayType = (Integer) resultValue;
                if (paymentCallback != null) {
                    String appName;
                    if (appPayType == 2) {
                        appName = activity.getString(R.string.alipay);
                    } else if (appPayType == 3) {
                        appName = activity.getString(R.string.wxchat);
                    } else {
                        appName = "";
                    }
                    paymentCallback.onPayStatus(status,
                            String.format(activity.getString(R.string.app_not_installed_format),
                                    appName));
                }
                break;
            }
        }
    }

    public void setPaymentCallback(PaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    /**
     * Any earlier dialog is dismissed first so that only one is on screen. Dismissing the new one,
     * by user cancel or by code, disposes the container held in disposable at that moment, which
     * stops a pending order request.
     */
    protected void showLoadingDialog(final String msg, final boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = LoadingDialog.show(activity, msg, cancelable, RelativeLayout.CENTER_IN_PARENT);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
