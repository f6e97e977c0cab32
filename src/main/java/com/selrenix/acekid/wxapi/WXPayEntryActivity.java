/*
 * Receives WeChat SDK results and passes payment outcomes to one static PayCallback. Callers
 * register it with setWXListener before paying and clear it with releaseListener; each incoming
 * intent goes to the SDK, which calls onResp.
 */
package com.selrenix.acekid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Static so it outlives this short-lived activity; a new setWXListener call replaces the
     * previous listener.
     */
    private static PayCallback mListener;
    // 微信支付结果回调
    public interface PayCallback {
        void onPaySuccess();
        void onPayFailure();
    }

    public static void releaseListener(){
        mListener = null;
    }

    public static void setWXListener(PayCallback listener ) {
        WXPayEntryActivity.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 5 reach the listener; errCode 0 counts as success and any other
        // code as failure.
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                mListener.onPaySuccess();
            } else {
                mListener.onPayFailure();
            }
        }
        // Closes after every response, whatever its type.
        finish();
    }
}
