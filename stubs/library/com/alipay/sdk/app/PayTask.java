/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaySdk, not served here): billing.
 * No payment can be made here, so every payment answers as cancelled ("6001"). Only a test's own
 * call to answerPaid(true) makes it answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sAnswerPaid;

    /**
     * The activity is ignored; the SDK opens its cashier from it.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook only: whether payV2 answers paid. Default false; app code never sets it. */
    public static void answerPaid(boolean paid) {
        sAnswerPaid = paid;
    }

    /** Runs the payment for orderInfo; call off the main thread. Returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (sAnswerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo + "&trade_status=TRADE_SUCCESS");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "Payment cancelled");
        }
        return result;
    }
}
