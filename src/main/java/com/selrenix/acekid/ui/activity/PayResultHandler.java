/*
 * Turns a payment result message into UI updates on SeriesDetailActivity. Only the status "9000"
 * counts as success: the order is checked with the raw result, a success dialog is shown and the
 * purchase UI is updated. Any other status, including null, shows the failure dialog.
 */
package com.selrenix.acekid.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.shared.core.util.pay.PayResult;

import com.selrenix.acekid.R;

import java.util.Map;

class PayResultHandler extends Handler{
    final SeriesDetailActivity activity;

    PayResultHandler(SeriesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Map; any other object throws ClassCastException at this cast.
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {

            activity.checkPayResult(payResult.getResult());
            activity.payResultDialog(activity.getString(R.string.pay_success));

            // set purchase UI
            activity.setTxBuyUI(true);

        } else {
            activity.payResultDialog(activity.getString(R.string.pay_failed));

        }
    }
}
