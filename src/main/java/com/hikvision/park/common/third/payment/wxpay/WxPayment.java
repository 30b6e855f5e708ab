/*
 * WeChat Pay channel. It checks that the WeChat app can pay, turns server-provided JSON into a
 * PayReq, sends it to the SDK, and then waits for the result on a local broadcast. Results reach
 * the caller as a Message with what 100, posted on the handler given at construction. arg1 holds
 * the outcome and obj holds a text. The result receiver is registered just before the request is
 * sent and unregisters itself after one result.
 */
package com.hikvision.park.common.third.payment.wxpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.module.payment.PaymentChannel;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;

/**
 * Wx支付
 */
public class WxPayment implements PaymentChannel {

    private Handler handler;
    private final IWXAPI api;
    private final Activity activity;
    private PaymentResultReceiver receiver;

    public WxPayment(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
    }

    @Override
    public int checkEnvironment() {
        boolean isInstalled = api.isWXAppInstalled();
        if (!isInstalled) {
            return 768;
        }
        boolean isPaySupportedApi = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupportedApi) {
            return 1024;
        }
        return 256;
    }

    @Override
    public void pay(String payParams) {
        // 支付参数含签名等敏感信息，不写入日志
        PLog.d("get server pay params");
        Gson gson = new Gson();
        WxPayReq payReq;
        // A parse exception is logged and treated like a null result, so bad input ends in the
        // error-message branch.
        try {
            payReq = gson.fromJson(payParams, WxPayReq.class);
        } catch (Exception e) {
            PLog.e(e);
            payReq = null;
        }
        if (payReq != null) {
            // The receiver is registered before sendReq so the result broadcast, which must use
            // this exact action, is not missed. The field is read later by the receiver to
            // unregister itself.
            IntentFilter intentFilter = new IntentFilter("com.hik.park.wx.pay.result");
            receiver = new PaymentResultReceiver();
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);

            PayReq req = new PayReq();
            req.appId = payReq.getAppid();
            req.partnerId = payReq.getPartnerid();
            req.prepayId = payReq.getPrepayid();
            req.nonceStr = payReq.getNoncestr();
            req.timeStamp = payReq.getTimestamp();
            req.packageValue = payReq.getPackageStr();
            req.sign = payReq.getSign();
            api.sendReq(req);
        } else {
            PLog.e("WxPay Req is null");
            // Error reply: arg1 is -1, and obj holds a localized message instead of an SDK error
            // text.
            Message message = Message.obtain();
            message.what = 100;
            message.arg1 = -1;
            message.obj = activity.getString(R.string.wxpay_req_param_exception);
            handler.sendMessage(message);
        }
    }

    public class PaymentResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing err_code defaults to -1. Only 0 and -2 change the outcome, to 1 and 3
            // respectively; every other code, listed or not, leaves it at -1. For example,
            // err_code -2 with no err_str gives arg1 3 and obj "-2".
            int errCode = intent.getIntExtra("err_code", -1);
            String errStr = intent.getStringExtra("err_str");
            PLog.i("wx pay err code : " + errCode + ", err str : " + errStr);
            int payResult = -1;
            switch (errCode) {
                case 0:
                    // 支付成功
                    payResult = 1;
                    break;
                case -1:
                    break;
                case -2:
                    // 取消支付
                    payResult = 3;
                    break;
                case -3:
                    break;
                case -4:
                    break;
                case -5:
                    break;
            }
            PLog.w("WxPay receive result : " + payResult);
            Message message = Message.obtain();
            message.what = 100;
            message.arg1 = payResult;
            message.obj = TextUtils.isEmpty(errStr) ? String.valueOf(errCode) : errStr;
            handler.sendMessage(message);
            // Unregistering after one result means later broadcasts with this action are not
            // delivered to this receiver.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }
}
