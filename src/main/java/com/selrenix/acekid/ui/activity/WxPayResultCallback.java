/*
 * Receives the payment outcome reported through WXPayEntryActivity on behalf of
 * SeriesDetailActivity. On failure it only shows the failure dialog. On success it shows the
 * success dialog, checks the order and then updates the purchase UI, in that order.
 */
package com.selrenix.acekid.ui.activity;

import com.selrenix.acekid.R;
import com.selrenix.acekid.wxapi.WXPayEntryActivity.PayCallback;

class WxPayResultCallback implements PayCallback {
    final SeriesDetailActivity activity;

    WxPayResultCallback(SeriesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayFailure() {
        activity.payResultDialog(activity.getString(R.string.pay_failed));
    }

    @Override
    public void onPaySuccess() {
        activity.payResultDialog(activity.getString(R.string.pay_success));
        // check order
        activity.wxOrderCheck();
        // set purchase UI
        activity.setTxBuyUI(true);
    }
}
