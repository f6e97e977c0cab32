/*
 * Routes WeChat pay callbacks into ShopTabActivity. Failure shows a dialog with the failed text.
 * Success shows the success dialog, then calls wxOrderCheck and changeWebUrl in that order.
 */
package com.selrenix.acekid.ui.activity;

import com.selrenix.acekid.R;
import com.selrenix.acekid.wxapi.WXPayEntryActivity.PayCallback;

/**
 * Receives the WeChat pay result of a shop order for ShopTabActivity.
 */
class ShopWxPayListener implements PayCallback {
    final ShopTabActivity activity;

    ShopWxPayListener(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayFailure() {
        activity.payResultDialog(activity.getString(R.string.pay_failed));
    }

    @Override
    public void onPaySuccess() {
        activity.payResultDialog(activity.getString(R.string.pay_success));
        activity.wxOrderCheck();
        activity.changeWebUrl();
    }
}
