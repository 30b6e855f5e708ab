/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), for the one call the
 * app makes, payV2. The served SDK doesn't answer here: with no Alipay app installed it opens
 * Alipay's web cashier, which is Alipay's server. Like a billing service, this stand-in answers
 * unpaid: the payer leaves the cashier without paying (resultStatus 6001). Only a test's own call
 * to payNextOrder makes the next payment answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    /**
     * Answers for the order string as the SDK does: resultStatus, memo and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // In this stub the answer comes at once on any thread, while the SDK's payV2 blocks until
        // the cashier closes.
        Map<String, String> result = new HashMap<>();
        boolean paid;
        synchronized (PayTask.class) {
            paid = payNext && orderInfo != null && !orderInfo.isEmpty();
            payNext = false;
        }
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", paid ? orderInfo : "");
        return result;
    }

    /** For tests: the next payV2 answers that the payer paid. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }
}
