/*
 * Web page screen: it loads the title and link from the launching intent into a title view and a
 * progress web view. The hardware back key steps back through page history before leaving the
 * screen, and the web view is torn down on destroy. The three view fields are set by
 * AcekidWebActivity_ViewBinding.
 */
package com.selrenix.acekid.ui.activity;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import app.ui.presenter.BasePresenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.widget.ProgressWebView;

import java.util.concurrent.TimeUnit;

/**
 * AceKid网页
 */
public class AcekidWebActivity extends BaseActivity {

    ImageView imgBack;
    ProgressWebView mWebView;
    TextView textTitle;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void onViewCreated() {
        if (getIntent() == null) {
            return;
        }

        // throttleFirst drops repeat taps within two seconds, so a double tap finishes only once;
        // the subscription goes to addToDisposable.
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object -> finish()));
        textTitle.setText(getIntent().getStringExtra("web_title"));
        mWebView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when history exists is the key consumed; otherwise the base handling closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroyWebView();
        super.onDestroy();
    }
}
