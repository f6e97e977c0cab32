package com.selrenix.acekid.ui.activity;

/**
 * Runs on the UI thread for the page's JS_APP_getUserToken: hands the user's token to the page's
 * setUserToken.
 */
class UserTokenTask implements Runnable {
    final ShopTabActivity activity;

    UserTokenTask(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // evaluateJavascript must be called on the UI thread, hence this Runnable. The null
        // callback discards the script's result.
        activity.webView.evaluateJavascript("setUserToken('" + activity.token + "')", null);
    }
}
