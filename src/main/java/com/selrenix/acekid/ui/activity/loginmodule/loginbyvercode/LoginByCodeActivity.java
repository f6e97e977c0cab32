/*
 * Phone-number entry for login by verification code. The send button is enabled only while the
 * entry is exactly 11 characters. A tap asks the presenter to send a code, and verifyCodeSuccess
 * saves the phone as user_phone and opens the code-entry screen.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.contract.main.VerifyCodeView;
import app.presenter.VerifyCodePresenter;
import app.util.media.PreferenceHelper;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;

import java.util.concurrent.TimeUnit;

public class LoginByCodeActivity extends BaseActivity<VerifyCodePresenter> implements VerifyCodeView {

    ImageView imgBack;
    EditText editPhone;
    TextView textLoginByPhone;

    private String phone;

    /**
     * 验证码登录页面
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginbycode;
    }

    @Override
    protected VerifyCodePresenter getPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated() {
        // Runs once on subscribe with the current text, so an empty field starts disabled. For
        // example, 10 characters stay grey and the 11th enables the button.
        addToDisposable(RxTextView.textChanges(editPhone).subscribe(s -> {
            phone = editPhone.getText().toString();
            if (phone.length() == 11) {
                textLoginByPhone.setEnabled(true);
                textLoginByPhone.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
            } else {
                textLoginByPhone.setEnabled(false);
                textLoginByPhone.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
            }
        }));
        // Only the first tap in each 5 seconds reaches the presenter, which limits duplicate code
        // requests.
        addToDisposable(RxView.clicks(textLoginByPhone).throttleFirst(5, TimeUnit.SECONDS).subscribe(o -> {
            if (presenter == null)
                return;
            showLoadingDialog();
            presenter.loginByCode(phone);
        }));

        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void verifyCodeSuccess() {
        hideLoadingDialog();
        showMsg(getString(R.string.vcode_send_success));
        // Saved only after the send succeeds, so a number whose request failed never overwrites
        // user_phone.
        PreferenceHelper.getInstance().putString("user_phone", phone);
        startActivity(new Intent(LoginByCodeActivity.this, LoginVerifyCodeActivity.class));
    }
}
