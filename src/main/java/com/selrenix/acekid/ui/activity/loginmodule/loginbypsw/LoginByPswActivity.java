/*
 * Phone-and-password login screen. Text watchers keep phone and psw current and enable the login
 * button only for an 11-character phone and a password that SystemUtils accepts. A tap calls the
 * presenter, which reports back through loginByPswSuccess. That callback stores the token and
 * phone, then asks for the user's base information. The second callback records whether a password
 * and baby info are set, and routes to the first missing setup step or to the main screen.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbypsw;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.contract.main.LoginView;
import app.presenter.LoginPresenter2;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.ui.activity.MainActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetBabyActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetPasswordActivity;

import java.util.concurrent.TimeUnit;

public class LoginByPswActivity extends BaseActivity<LoginPresenter2> implements LoginView {

    ImageView imgBack;
    EditText editPhone;
    EditText editPsw;
    TextView textLoginByPsw;

    /**
     * Copies of the two inputs, refreshed on every text change and sent as they are on login.
     */
    private String phone;
    private String psw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_psw;
    }

    @Override
    protected LoginPresenter2 getPresenter() {
        return new LoginPresenter2();
    }

    @Override
    protected void onViewCreated() {
        // textChanges emits the current text on subscribe, so infoChanged runs at start and the
        // button begins in the right state.
        addToDisposable(RxTextView.textChanges(editPhone).subscribe(s -> {
            phone = editPhone.getText().toString();
            infoChanged();
        }));
        addToDisposable(RxTextView.textChanges(editPsw).subscribe(s -> {
            psw = editPsw.getText().toString();
            infoChanged();
        }));
        // throttleFirst drops further taps for 5 seconds, so one login request goes out per
        // window. The null check skips the call when no presenter exists.
        addToDisposable(RxView.clicks(textLoginByPsw).throttleFirst(5, TimeUnit.SECONDS).subscribe(o -> {
            if (presenter == null)
                return;
            showLoadingDialog();
            presenter.loginByPassword(phone, psw);
        }));

        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        }));
    }

    private void infoChanged() {
        // Length is the only phone check: any 11 characters pass, while 10 or 12 keep the button
        // grey and disabled.
        if (phone.length() == 11 && SystemUtils.isValidPassword(psw)) {
            textLoginByPsw.setEnabled(true);
            textLoginByPsw.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
        } else {
            textLoginByPsw.setEnabled(false);
            textLoginByPsw.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
        }
    }

    @Override
    public void loginByPswSuccess(String api_token) {
        // The loading dialog closes here, before the follow-up user-information request is sent.
        hideLoadingDialog();
        // The token is saved in preferences and also set on the application instance for the
        // running process.
        PreferenceHelper.getInstance().putString("api_token", api_token);
        PreferenceHelper.getInstance().putString("user_phone", phone);
        AceKidApplication.getInstance().setApiToken(api_token);
        presenter.getUserBaseInformation();
    }

    @Override
    public void getUserBaseInformationSuccess(boolean isSetPassword, boolean isSetBaby) {
        // These flags are read later; LoginSetPasswordActivity checks is_set_baby_msg to pick its
        // next screen.
        PreferenceHelper.getInstance().putBoolean("is_set_psw", isSetPassword);
        PreferenceHelper.getInstance().putBoolean("is_set_baby_msg", isSetBaby);

        Intent intent;

        /**
         * 如果没有设置密码，跳转到设置密码页面
         * if password not been set, go to setting password page
         */
        if (!isSetPassword) {
            intent = new Intent(LoginByPswActivity.this, LoginSetPasswordActivity.class);
        }
        /**
         * 如果没有设置宝宝信息，跳转到设置宝宝信息页面
         * if baby info not been set, go to setting baby info page
         */
        else if (!isSetBaby) {
            intent = new Intent(LoginByPswActivity.this, LoginSetBabyActivity.class);
        } else {
            showMsg(getString(R.string.login_success));
            intent = new Intent(LoginByPswActivity.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the login screens from the stack, so Back
            // from the main screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }
}
