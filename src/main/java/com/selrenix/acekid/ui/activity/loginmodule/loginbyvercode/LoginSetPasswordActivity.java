/*
 * Password-setup step, reached after login when the account has no password. The button is enabled
 * only while SystemUtils.isValidPassword accepts the typed text. A tap sends the password to the
 * presenter. setPasswordSuccess then goes to baby setup or to the main screen, depending on the
 * stored is_set_baby_msg flag.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.contract.main.PasswordView;
import app.presenter.SetPasswordPresenter;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.ui.activity.MainActivity;

import java.util.concurrent.TimeUnit;

public class LoginSetPasswordActivity extends BaseActivity<SetPasswordPresenter> implements PasswordView {

    ImageView imgBack;
    EditText editPassword;
    TextView textLoginSetPassword;
    private String psw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_set_password;
    }

    @Override
    protected SetPasswordPresenter getPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    protected void onViewCreated() {
        // Also runs on subscribe with the current empty text, so the button starts in whatever
        // state the validator gives for that.
        addToDisposable(RxTextView.textChanges(editPassword).subscribe(s -> {
            psw = editPassword.getText().toString();
            if (SystemUtils.isValidPassword(psw)) {
                textLoginSetPassword.setEnabled(true);
                textLoginSetPassword.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
            } else {
                textLoginSetPassword.setEnabled(false);
                textLoginSetPassword.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
            }
        }));
        // Taps after the first are ignored for 5 seconds, so the password is not sent twice by a
        // double tap.
        addToDisposable(RxView.clicks(textLoginSetPassword).throttleFirst(5, TimeUnit.SECONDS).subscribe(o -> {
            if (presenter == null)
                return;
            showLoadingDialog();
            presenter.setPassword(psw);
        }));

        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        }));
    }

    @Override
    public void setPasswordSuccess() {
        hideLoadingDialog();
        showMsg(getString(R.string.psw_set_success));
        Intent intent;
        // The flag is written by LoginByPswActivity after it fetches user information. If the flag
        // was never stored, the default false sends the user to baby setup.
        boolean isSetBabyMsg = PreferenceHelper.getInstance().getBoolean("is_set_baby_msg", false);
        if (!isSetBabyMsg) {
            intent = new Intent(LoginSetPasswordActivity.this, LoginSetBabyActivity.class);
        } else {
            intent = new Intent(LoginSetPasswordActivity.this, MainActivity.class);
            // Clearing the task removes the login screens, so Back from the main screen does not
            // return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }
}
