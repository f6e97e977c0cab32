/*
 * Splash screen that gates entry on privacy consent and then routes the user. On first launch it
 * shows a dialog that cannot be cancelled: agreeing saves user_privacy and continues, and
 * cancelling finishes the activity. With consent, a stored api_token starts
 * presenter.getUserInfo(). Its success callback opens the set-password screen, the set-baby screen
 * or MainActivity. Without a token, the login choice screen opens after one second.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import app.contract.main.UserInfoView;
import app.presenter.UserInfoPresenter;
import app.util.media.PreferenceHelper;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetBabyActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetPasswordActivity;

import java.util.concurrent.TimeUnit;

/**
 * 闪屏页面
 */

public class SplashActivity extends BaseActivity<UserInfoPresenter> implements UserInfoView {

    TextView txVersion;
    private Dialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.avtivity_splash;
    }

    @Override
    protected UserInfoPresenter getPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates the layout, or the layout uses the
        // manifest theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated() {
        showPrivacyDialog();
    }

    // 隐私政策弹框
    private void showPrivacyDialog() {
        // The default is false, so a fresh install always shows the dialog.
        if (PreferenceHelper.getInstance().getBoolean("user_privacy",false)) {
            goNext();
        } else {
            initPrivacyDialog();
            displayPrivacyDialog();
        }
    }

    // 初始化隐私政策弹框
    private void initPrivacyDialog() {
        // The dialog is built once, but the view lookups and subscriptions below run on every call
        // of this method.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_privacy, null);
            mDialog.setContentView(view);

            // Back and outside taps cannot dismiss it, so the user must tap agree or cancel.
            mDialog.setCancelable(false);
        }

        TextView cancel = mDialog.findViewById(R.id.tx_cancel);
        TextView content = mDialog.findViewById(R.id.content);
        TextView agree = mDialog.findViewById(R.id.tx_agree);

        content.setText(getClickableSpan());
        // Without LinkMovementMethod the clickable spans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());


        addToDisposable(RxView.clicks(agree)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Consent is saved before moving on, so later launches go straight to goNext.
                    PreferenceHelper.getInstance().putBoolean("user_privacy",true);
                    hidePrivacyDialog();
                    this.goNext();
                }));
        addToDisposable(RxView.clicks(cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    hidePrivacyDialog();
                    // Cancel saves nothing, so the dialog appears again on the next launch.
                    finish();
                }));

    }

    // 下一步
    private void goNext() {
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("api_token", ""))) {
            // With a token but no presenter, the screen stays on the splash with no navigation.
            if (presenter == null) {
                return;
            }
            presenter.getUserInfo();
        } else {

            // The one-second delay keeps the splash visible before the login choice screen
            // replaces it.
            new Handler().postDelayed(() -> {
                startActivity(new Intent(this, LoginChooseActivity.class));
                finishWithNoAnimation();
            }, 1000);
        }

    }

    // 显示隐私政策弹框
    private void displayPrivacyDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = mDialog.getWindow();
            if (window == null) {
                return;
            }
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.show();
            window.setAttributes(lp);
        }
    }

    // 关闭
    private void hidePrivacyDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    private SpannableString getClickableSpan() {
        // The spans use fixed character ranges, 73–84 and 84–95, of privacy_content. The ranges
        // are end-exclusive and adjacent, so any edit or translation of that string moves the
        // links.
        SpannableString spanableInfo = new SpannableString(getResources().getString(R.string.privacy_content));
        //设置超链接
        spanableInfo.setSpan(new UnderlineSpan(), 73, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ProtocolClickableSpan(this), 73, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.BLUE),73, 84,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        //设置超链接
        spanableInfo.setSpan(new UnderlineSpan(), 84, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new PrivacyClickableSpan(this), 84, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.BLUE),84, 95,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        return spanableInfo;
    }

    @Override
    public void getUserBaseInformationSuccess(boolean isSetPsw, boolean hasBabyData) {
        // Both flags are stored before navigation, whichever screen is chosen.
        PreferenceHelper.getInstance().putBoolean("is_set_psw", isSetPsw);
        PreferenceHelper.getInstance().putBoolean("is_set_baby_msg", hasBabyData);

        if (!isSetPsw) {
            // 没设置过密码，则跳到设置密码界面
            startActivity(new Intent(this, LoginSetPasswordActivity.class));
            finishWithNoAnimation();
        } else {
            if (hasBabyData) {
                // CLEAR_TASK removes the splash along with the rest of the task, so this branch
                // does not call finishWithNoAnimation.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginSetBabyActivity.class));
                finishWithNoAnimation();
            }
        }
    }
}
