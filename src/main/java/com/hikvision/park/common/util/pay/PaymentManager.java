/*
 * Starts an Alipay or WeChat Pay payment from server-issued trade parameters and maps each
 * channel's result to one of four status codes. WeChat results arrive as handler messages. The
 * blocking Alipay call runs on a new thread and posts its map to the same handler, so every result
 * reaches the listener on the main thread. Setting the listener before startPay matters, because
 * results that arrive with no listener set are dropped.
 */
package com.hikvision.park.common.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.third.payment.wxpay.WxPayment;

import java.util.Map;

/**
 * 支付管理：按支付方式调起支付宝（2）或微信（3）支付，并把各渠道的结果换成统一的状态码回调
 */
public class PaymentManager {

    /**
     * 客户端未安装，结果值为支付方式
     */
    private static final int STATUS_NOT_INSTALLED = 4096;
    /**
     * 用户取消支付
     */
    private static final int STATUS_CANCELLED = 8192;
    /**
     * 支付完成
     */
    private static final int STATUS_PAID = 12288;
    /**
     * 支付失败，结果值为失败原因
     */
    private static final int STATUS_FAILED = 16384;

    /**
     * Needed by WxPayment, by the Alipay PayTask and for reading strings.
     */
    private final Activity activity;
    /**
     * May stay null; notifyResult then discards results.
     */
    private OnPayResultListener callback;

    /**
     * 微信支付结果（what 100，arg1：1 成功，3 取消，其他失败）与支付宝结果（what 200）都回到主线程
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 100 comes from WxPayment, which was given this handler; arg1 picks the status and
            // obj is passed on unchanged.
            if (msg.what == 100) {
                if (msg.arg1 == 1) {
                    notifyResult(STATUS_PAID, msg.obj);
                } else if (msg.arg1 == 3) {
                    notifyResult(STATUS_CANCELLED, msg.obj);
                } else {
                    notifyResult(STATUS_FAILED, msg.obj);
                }
            } else if (msg.what == 200) {
                // The unchecked cast holds because the only sender of 200 is the Alipay thread,
                // which posts the map that payV2 returned.
                onAlipayResult((Map<String, String>) msg.obj);
            }
        }
    };

    /**
     * 支付结果回调
     */
    public interface OnPayResultListener {
        void onPayResult(int status, Object resultValue);
    }

    public PaymentManager(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(OnPayResultListener callback) {
        this.callback = callback;
    }

    /**
     * 开始支付
     *
     * @param payType    2 支付宝，3 微信
     * @param tradeParam 服务器下单返回的交易参数
     */
    public void startPay(int payType, String tradeParam) {
        if (payType == 3) {
            // A new WxPayment is created for each payment, all sharing this handler for their
            // results.
            WxPayment wxPayment = new WxPayment(activity, handler);
            int env = wxPayment.checkEnvironment();
            // Per PaymentChannel, 768 means the client is missing and 1024 means its version is
            // unsupported; only other values go on to pay. For example, env 768 reports
            // STATUS_NOT_INSTALLED with the value 3.
            if (env == 768) {
                notifyResult(STATUS_NOT_INSTALLED, payType);
            } else if (env == 1024) {
                notifyResult(STATUS_FAILED, activity.getString(R.string.wxpay_not_supported));
            } else {
                wxPayment.pay(tradeParam);
            }
        } else if (payType == 2) {
            // 支付宝 SDK 的支付调用会阻塞，需放在子线程
            new Thread(() -> {
                Map<String, String> result = new PayTask(activity).payV2(tradeParam, true);
                // obtainMessage carries the map as obj, and sending it here moves the result off
                // the worker thread.
                handler.sendMessage(handler.obtainMessage(200, result));
            }).start();
        } else {
            // Any type other than 2 or 3 is logged and reported as a failure with a null value.
            PLog.e("unsupported pay type " + payType);
            notifyResult(STATUS_FAILED, null);
        }
    }

    /**
     * 支付宝结果：9000 成功，8000、6004 结果未知（以服务器查询为准），6001 用户取消，其余为失败
     */
    private void onAlipayResult(Map<String, String> result) {
        // A null map gives null status and memo, which fall through to STATUS_FAILED.
        String status = result == null ? null : result.get("resultStatus");
        String memo = result == null ? null : result.get("memo");
        PLog.i("alipay result status : " + status);
        // 8000 and 6004 are reported as paid here, the same as 9000, and memo goes to the listener
        // as the value.
        if ("9000".equals(status) || "8000".equals(status) || "6004".equals(status)) {
            notifyResult(STATUS_PAID, memo);
        } else if ("6001".equals(status)) {
            notifyResult(STATUS_CANCELLED, memo);
        } else {
            notifyResult(STATUS_FAILED, memo);
        }
    }

    private void notifyResult(int status, Object resultValue) {
        if (callback != null) {
            callback.onPayResult(status, resultValue);
        }
    }
}
