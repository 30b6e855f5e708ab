/*
 * Broadcast receiver that, on any intent, creates a WeChat API object and registers the app id
 * with the WeChat SDK. The intent's contents are never read.
 */
package com.hikvision.park.common.third.payment.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hikvision.common.logging.PLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付向微信平台注册appid
 */
public class WXAppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        PLog.i("wx app register");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }
}
