/*
 * Screen with a back button and a round image whose URL the presenter supplies. onViewCreated
 * wires the back click, which ignores repeat clicks for two seconds, and asks the presenter for
 * the image. The presenter replies through getConnectImgSuccess, which loads the URL into the
 * round view with Glide.
 */
package com.selrenix.acekid.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;

import app.contract.main.ConnectImgView;
import app.presenter.ConnectPresenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.widget.CircleImageView;

import java.util.concurrent.TimeUnit;

public class ConnectActivity extends BaseActivity<ConnectPresenter> implements ConnectImgView {

    ImageView imgBack;
    CircleImageView connectImg;

    @Override
    protected void onViewCreated() {
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> finish()));
        presenter.getConnectImg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    protected ConnectPresenter getPresenter() {
        return new ConnectPresenter();
    }

    @Override
    public void getConnectImgSuccess(String url) {
        // An empty or null URL leaves the image as the layout defines it.
        if(TextUtils.isEmpty(url)) return;
        Glide.with(this).load(url).into(connectImg);
    }
}
