package com.selrenix.acekid.ui.activity;

/**
 * Runs on the UI thread for the page's JS_APP_submitOrder: keeps the order's address, commodity,
 * name and count, and asks the commodity's pay options.
 */
class SubmitOrderTask implements Runnable {
    final ShopTabActivity activity;
    final String aid;
    final String cid;
    final String cName;
    final String count;

    SubmitOrderTask(ShopTabActivity activity, String aid, String cid, String cName, String count) {
        this.activity = activity;
        this.aid = aid;
        this.cid = cid;
        this.cName = cName;
        this.count = count;
    }

    @Override
    public void run() {
        // A non-numeric or empty value throws NumberFormatException, and any fields parsed before
        // it stay changed.
        activity.addressID = Integer.parseInt(aid);
        activity.commodityID = Integer.parseInt(cid);
        activity.count = Integer.parseInt(count);
        activity.commodityName = cName;
        activity.showLoadingDialog();
        // The pay options are asked for the values just stored, so they match this order.
        activity.presenter.getShopPayMethod(activity.commodityID, activity.count);
    }
}
