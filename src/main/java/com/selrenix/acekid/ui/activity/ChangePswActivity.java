/*
 * Runs the change-password screen through AccountSecurityPresenter. Tapping the send-code text
 * shows a loading dialog and requests a code, and success shows the number it went to. Every
 * change to the code or password field re-checks whether confirm may be enabled. Tapping confirm
 * sends both values, and success closes the screen. Each subscription is registered through
 * addToDisposable.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.contract.main.AccountSecurityView;
import app.presenter.AccountSecurityPresenter;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.entity.ChangePswEntity;
import com.selrenix.acekid.entity.SendVCodeEntity;

import java.util.concurrent.TimeUnit;

/**
 * Changes the password: a code is sent to the account's phone, then the code and the new password
 * are sent together.
 */
public class ChangePswActivity extends BaseActivity<AccountSecurityPresenter> implements AccountSecurityView {
    ImageView imgBack;
    TextView txMobile;
    TextView txSendVCode;
    EditText editCode;
    EditText editPassword;
    TextView textConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected AccountSecurityPresenter getPresenter() {
        return new AccountSecurityPresenter();
    }

    @Override
    protected void onViewCreated() {
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> finish()));
        // With a five-second throttle, extra taps in that window send no further code requests.
        addToDisposable(RxView.clicks(txSendVCode).throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showLoadingDialog();
                    presenter.sendVCode();
                }));
        // RxTextView.textChanges emits the field's current text as soon as it is subscribed, so
        // infoChanged also sets confirm's first state, which is disabled and grey while both
        // fields are empty.
        addToDisposable(RxTextView.textChanges(editCode).subscribe(s -> infoChanged()));
        addToDisposable(RxTextView.textChanges(editPassword).subscribe(s -> infoChanged()));
        addToDisposable(RxView.clicks(textConfirm).throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showLoadingDialog();
                    presenter.changePsw(editCode.getText().toString(), editPassword.getText().toString());
                }));
    }

    /**
     * Example: code "1234" with a password that isValidPassword accepts turns confirm on with the
     * theme background, while a three-character code such as "123" turns it off and grey whatever
     * the password is.
     */
    private void infoChanged() {
        // A 4-character code and a valid password (6 to 20 letters and digits) enable confirm.
        if (editCode.getText().length() == 4 && SystemUtils.isValidPassword(editPassword.getText().toString())) {
            textConfirm.setEnabled(true);
            textConfirm.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
        } else {
            textConfirm.setEnabled(false);
            textConfirm.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
        }
    }

    @Override
    public void sendVCodeSuccess(SendVCodeEntity sendVCodeEntity) {
        hideLoadingDialog();
        showMsg(getString(R.string.vcode_send_success));
        // The number shown comes from the server's reply, not from any field on this screen.
        txMobile.setText(getString(R.string.vcode_will_send_to) + sendVCodeEntity.mobile);
        txMobile.setVisibility(View.VISIBLE);
    }

    @Override
    public void changePswSuccess(ChangePswEntity changePswEntity) {
        hideLoadingDialog();
        showMsg(getString(R.string.psw_set_success));
        finish();
    }
}
