package com.selrenix.acekid.ui.activity;

/**
 * Runs on the UI thread after a paid order: loads the shop page again.
 */
class ChangeWebUrlTask implements Runnable {
    final ShopTabActivity activity;

    ChangeWebUrlTask(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads whatever currentUrl holds when this runs, not what it held when the task was
        // posted.
        activity.webView.loadUrl(activity.currentUrl);
    }
}
