/*
 * Feedback screen: it posts the stored user phone, name and avatar, together with device and app
 * details, as a form body to a feedback page in a progress web view. The page address is the
 * feedback path resolved against the API base address. The back image finishes the screen, and the
 * web view is torn down on destroy.
 */
package com.selrenix.acekid.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import app.net.client.RetrofitClient;
import app.ui.presenter.BasePresenter;
import app.util.media.PreferenceHelper;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.widget.ProgressWebView;

import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    ImageView imgBack;
    ProgressWebView webView;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onViewCreated() {
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object -> finish()));

        //访问网页
        String openid = PreferenceHelper.getInstance().getString("user_phone", "");
        // Each stored value falls back to an empty string when missing, so every field is still
        // present in the body.
        String nickname = PreferenceHelper.getInstance().getString("user_name", "");
        String head_url = PreferenceHelper.getInstance().getString("user_avatar", "");
        // Model and brand are joined with no separator into one value.
        String ClientInfo = Build.MODEL + Build.BRAND;
        String ClientVersion = "V1.2.4";
        String Os = "Android";
        String OsVersion = Build.VERSION.RELEASE;
        // URI.resolve joins a relative path to the base, replacing only the base's last path
        // segment, while an absolute link in the string replaces the base entirely.
        String url = URI.create(RetrofitClient.baseUrl()).resolve(getString(R.string.feedback_url)).toString();
        // The name, the avatar link (keeping its ':' and '/') and the device are percent-encoded as
        // UTF-8, so an '&', '=', space or other character inside them stays within its field.
        String post_string = "nickname=" + Uri.encode(nickname) + "&avatar=" + Uri.encode(head_url, ":/") + "&openid=" + openid + "&clientInfo=" + Uri.encode(ClientInfo) + "&clientVersion=" + ClientVersion + "&os=" + Os + "&osVersion=" + OsVersion;
        // postUrl sends these bytes as the POST body of the page load.
        webView.postUrl(url, post_string.getBytes());
    }

    @Override
    protected void onDestroy() {
        webView.destroyWebView();
        super.onDestroy();
    }
}
