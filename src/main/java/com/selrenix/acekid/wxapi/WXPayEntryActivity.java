package com.selrenix.acekid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import b.j.c.a.b.a_2;
import b.j.c.a.b.b_2;
import b.j.c.a.f.c_2;
import b.j.c.a.f.d_2;
import b.j.c.a.f.f_2;

public class WXPayEntryActivity extends Activity implements d_2 {

    private c_2 api;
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

        api = f_2.a(this, "YOUR_WX_APP_ID");

        api.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
        api.a(intent, this);
    }

    @Override
    public void onReq(a_2 baseReq) {}

    @Override
    public void onResp(b_2 resp) {
        if (resp.a() == 5) {
            if (resp.a == 0) {
                mListener.onPaySuccess();
            } else {
                mListener.onPayFailure();
            }
        }
        finish();
    }
}
