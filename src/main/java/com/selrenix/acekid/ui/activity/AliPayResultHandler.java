package com.selrenix.acekid.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.shared.core.util.pay.PayResult;

import com.selrenix.acekid.R;

import java.util.Map;

/**
 * The shop's counterpart of PayResultHandler: reads the Alipay result map in msg.obj.
 */
class AliPayResultHandler extends Handler {
    final ShopTabActivity activity;

    AliPayResultHandler(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be the Map that payV2 returned, and anything else fails the cast.
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

        // Only "9000" is paid: the result goes to the server's check and the page is reloaded.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            activity.checkPayResult(payResult.getResult());
            activity.payResultDialog(activity.getString(R.string.pay_success));
            activity.changeWebUrl();
        } else {
            // Any status other than "9000", including a missing one, shows the failure dialog.
            activity.payResultDialog(activity.getString(R.string.pay_failed));
        }
    }
}
