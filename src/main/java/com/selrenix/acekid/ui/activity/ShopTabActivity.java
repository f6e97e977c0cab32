/*
 * Hosts the shop web page in a WebView and completes its purchases through Alipay or WeChat Pay.
 * The page URL comes from the "web_url" intent extra or, when that is empty, from the presenter's
 * getShopUrl callback. shopInit then exposes this activity to page scripts as "app" and loads the
 * page. Scripts call the JS_APP_ methods, whose work is moved onto the UI thread.
 * getShopPayMethodSuccess opens a bottom sheet of enabled pay options. The chosen option requests
 * a signed order, which starts the Alipay PayTask or a WeChat PayReq, and checkPayResult or
 * wxOrderCheck then forward the outcome to the presenter.
 */
package com.selrenix.acekid.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import lib.app.core.presenter.shop.ShopPresenter;
import app.util.media.PreferenceHelper;
import lib.app.core.view.shop.ShopView;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import com.alipay.sdk.app.PayTask;
import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.entity.AliOrderEntity;
import com.selrenix.acekid.entity.ShopPayMethodEntity;
import com.selrenix.acekid.entity.ShopUrlEntity;
import com.selrenix.acekid.entity.WxOrderEntity;
import com.selrenix.acekid.widget.ProgressWebView;
import com.selrenix.acekid.wxapi.WXPayEntryActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShopTabActivity extends BaseActivity<ShopPresenter> implements ShopView {

    /**
     * Assigned together with the other three views by ShopTabActivity_ViewBinding, and set back to
     * null when that binding is unbound.
     */
    public ProgressWebView webView;

    ImageView imgBack;

    ImageView imgRefresh;

    TextView txToolbarTitle;

    //====with ali or wx pay===
    int commodityID, addressID, count;
    /**
     * Shown as the bottom sheet title. commodityID, addressID and count, declared above, are the
     * exact values sent with both the Alipay and the WeChat order requests.
     */
    String commodityName;
    /**
     * Purchase code of the latest WeChat order, saved so that wxOrderCheck can send it after the
     * payment returns.
     */
    private String currentPcode;

    /**
     * Read again from preferences key "api_token" on every shopInit; it is an empty string when
     * the key is unset.
     */
    String token;
    /**
     * Also the page onBackPressed treats as the start: back navigation never goes behind it.
     */
    public String currentUrl;

    /**
     * Created on the first initBottomView call and reused after that, so showBottomView and
     * hideBottomView must not run before initBottomView.
     */
    private BottomSheetDialog dialog;

    /**
     * Receives the Alipay result map, sent as Message.obj from the pay thread started in
     * goToAliPay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new AliPayResultHandler(this);

    @Override
    protected ShopPresenter getPresenter() {
        return new ShopPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void onViewCreated() {
        // throttleFirst passes the first tap and drops any further taps within 2 seconds. The
        // subscription is handed to addToDisposable.
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        }));

        // Refresh taps are limited to one per 5 seconds, so repeated taps cannot queue several
        // reloads.
        addToDisposable(RxView.clicks(imgRefresh).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                refresh();
            }
        }));

        txToolbarTitle.setText(R.string.text_shop_tab);

        String url = getIntent().getStringExtra("web_url");


        // TextUtils.isEmpty covers both a missing extra and an empty string. In that case the URL
        // is fetched, and if there is no presenter nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            if (presenter != null) {
                showLoadingDialog();
                presenter.getShopUrl();
            }
        }else {
            Log.d(TAG, "url: " + url);
            currentUrl = url;
            shopInit();
        }
    }

    @Override
    public void getShopUrlSuccess(ShopUrlEntity shopUrlEntity) {
        hideLoadingDialog();
        currentUrl = shopUrlEntity.url;
        shopInit();
    }

    private void shopInit() {
        // Does nothing when no URL is known, for example when the server returned an empty url.
        if (TextUtils.isEmpty(currentUrl)) return;

        token = PreferenceHelper.getInstance().getString("api_token", "");

        // Makes the @JavascriptInterface methods of this activity callable from page scripts as
        // window.app. It is registered again on each init.
        webView.addJavascriptInterface(this, "app");
        // Passing true also clears disk-cached files, so every init and refresh fetches the page
        // again.
        webView.clearCache(true);


        webView.loadUrl(currentUrl);
        Log.d(TAG, "shopInit: ");
    }

    /**
     * Loads a blank URL, then reruns shopInit after 100 ms. The rerun reads the token again and
     * reloads currentUrl.
     */
    public void refresh() {
        webView.loadUrl("");
        webView.postDelayed(this::shopInit, 100);
    }


    /**
     * The WebView calls this on its own JavaScript thread, not the UI thread, so the order work is
     * posted with runOnUiThread. All arguments arrive as strings, and nothing happens without a
     * presenter.
     */
    @JavascriptInterface
    public void JS_APP_submitOrder(String cName, String aid, String cid, String count) {
        //提交订单
        Log.d(TAG, "JS_APP_submitOrder: " + aid + "/" + cid + "/" + count);

        if (presenter == null) return;

        runOnUiThread(new SubmitOrderTask(this, aid, cid, cName, count));

    }

    /**
     * The uid is only logged. The task posted to the UI thread receives just this activity.
     */
    @JavascriptInterface
    public void JS_APP_getUserToken(String uid) {
        Log.d(TAG, "JS_APP_getUserToken: " + uid);
        runOnUiThread(new UserTokenTask(this));
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history unless the current page is the entry URL. In that case
        // the default back action runs instead.
        if (webView.canGoBack() && !webView.getUrl().equals(currentUrl)) {
            webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void getShopPayMethodSuccess(ShopPayMethodEntity shopPayMethodEntity) {
        hideLoadingDialog();
        initBottomView(shopPayMethodEntity);
        showBottomView();
    }

    /**
     * A layout is inflated on every call, but only the first one becomes the dialog content. Later
     * calls update that same sheet. A pay row is only made visible when its flag is true, and gets
     * a 2-second-throttled tap handler.
     */
    private void initBottomView(ShopPayMethodEntity shopPayMethodEntity) {

        View view;
        view = getLayoutInflater().inflate(R.layout.layout_shop_buy, null);

        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            ((View)view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        }

        TextView title = dialog.findViewById(R.id.tx_bottom_title);
        // Stops before touching the pay rows if the sheet layout lacks the title view.
        if (title == null) {
            return;
        }

        title.setText(commodityName);


        if (shopPayMethodEntity.alipay) {
            RelativeLayout ali_pay = dialog.findViewById(R.id.rl_shop_pay_ali);
            ali_pay.setVisibility(View.VISIBLE);
            addToDisposable(RxView.clicks(ali_pay).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    getShopAliOrderInfo();
                    hideBottomView();
                }
            }));
        }

        if (shopPayMethodEntity.wechat) {
            RelativeLayout wx_pay = dialog.findViewById(R.id.rl_shop_pay_wx);
            wx_pay.setVisibility(View.VISIBLE);
            addToDisposable(RxView.clicks(wx_pay).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // An order is only requested when wxCanPay passes. The sheet closes either
                    // way.
                    if (wxCanPay()) getShopWXPayOrderInfo();
                    hideBottomView();
                }
            }));
        }
    }

    private void hideBottomView() {
        if (!dialog.isShowing()) return;

        dialog.cancel();
    }

    public void showBottomView() {
        if (dialog.isShowing()) return;
        dialog.show();
    }

    /**
     * The loading dialog shown here is closed in getShopAliOrderInfoSuccess.
     */
    private void getShopAliOrderInfo() {

        if (presenter == null) return;
        showLoadingDialog();
        presenter.getShopAliOrderInfo(addressID, commodityID, count);
    }

    @Override
    public void getShopAliOrderInfoSuccess(AliOrderEntity aliOrderEntity) {
        hideLoadingDialog();
        // The sign field is the whole order string handed to PayTask.payV2.
        goToAliPay(aliOrderEntity.sign);
    }

    @Override
    public void shopAliOrderCheckSuccess() {

    }

    private void goToAliPay(String aliPay) {
        // payV2 blocks until Alipay returns, so it runs on a new thread. Its true argument asks
        // Alipay to show its loading view. The result map goes to mHandler.
        Runnable payRunnable = () -> {
            PayTask task = new PayTask(ShopTabActivity.this);
            Map<String, String> result = task.payV2(aliPay, true);
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends the pay result string to the presenter for an order check. It is skipped when there is
     * no presenter.
     */
    final void checkPayResult(String result) {
        if (presenter == null) return;

        presenter.shopAliOrderCheck(result);
    }

    private void getShopWXPayOrderInfo() {
        if (presenter == null) return;

        showLoadingDialog();
        presenter.getShopWxPayOrderInfo(addressID, commodityID, count);
    }

    @Override
    public void getShopWxPayOrderInfoSuccess(WxOrderEntity wxOrderEntity) {
        hideLoadingDialog();

        // Saved before the request is sent, so it is in place when the payment result comes back.
        currentPcode = wxOrderEntity.sign.purchase_code;

        // Registered before sendReq, so WXPayEntryActivity already holds this listener when WeChat
        // reports back.
        WXPayEntryActivity.setWXListener(new ShopWxPayListener(this));

        PayReq request = new PayReq();
        request.appId = wxOrderEntity.sign.appid;
        request.partnerId = wxOrderEntity.sign.partnerid;
        request.prepayId = wxOrderEntity.sign.prepayid;
        request.packageValue = wxOrderEntity.sign.package_value;
        request.nonceStr = wxOrderEntity.sign.noncestr;
        // PayReq takes the timestamp as a string, so the numeric value is converted here.
        request.timeStamp = String.valueOf(wxOrderEntity.sign.timestamp);
        request.sign = wxOrderEntity.sign.sign;
        // Hands the request to the WeChat app. The result arrives later through
        // WXPayEntryActivity.
        AceKidApplication.wxApi.sendReq(request);
    }

    final void wxOrderCheck() {
        if (presenter == null) return;

        presenter.shopWxOrderCheck(currentPcode);
    }

    @Override
    public void shopWxOrderCheckSuccess() {

    }

    /**
     * Returns false with no message when wxApi is null. If WeChat is missing, or reports an API
     * level below the threshold, it shows a message and returns false. Any exception thrown by
     * these checks shows an install-newer-version message and also returns false.
     */
    private boolean wxCanPay() {
        if (AceKidApplication.wxApi == null) return false;

        try {
            if (!AceKidApplication.wxApi.isWXAppInstalled()) {
                showMsg(getResources().getString(R.string.pls_install_wx));
                return false;
            // oldest WeChat API level accepted for payment
            }else if (AceKidApplication.wxApi.getWXAppSupportAPI() < 570425345) {
                showMsg(getResources().getString(R.string.no_support_for_this_version));
                return false;
            }
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            showMsg(getResources().getString(R.string.pls_install_new_version_wx));
            return false;
        }
    }

    final void payResultDialog(String msg) {
        showMsg(msg);
    }

    /**
     * Posts the URL change onto the UI thread, so it may be called from any thread.
     */
    final void changeWebUrl() {
        runOnUiThread(new ChangeWebUrlTask(this));
    }

}
