/*
 * Account removal screen: it first asks for confirmation in a dialog that cannot be dismissed;
 * declining closes the screen, while confirming wires the code field and the confirm and back
 * buttons, then asks the presenter to load data. The presenter reports back through
 * sendVCodeSuccess, which shows where the code was sent, and logoffSuccess, which clears the
 * stored token and restarts at the login chooser in a new task. The confirm button is enabled only
 * while the typed code has four characters.
 */
package com.selrenix.acekid.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import core.app.common.contract.view.LogoffView;
import core.app.common.presenter.impl.LogoffPresenter;
import app.util.media.PreferenceHelper;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.entity.SendVCodeEntity;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;

import java.util.concurrent.TimeUnit;

/**
 * 注销账号
 */
public class LogoffActivity extends BaseActivity<LogoffPresenter> implements LogoffView {
    ImageView imgBack;
    TextView txMobile;
    EditText editYzm;
    TextView textConfirm;

    /**
     * Mirrors the code field; textChanges emits the current text on subscription, so it is set as
     * soon as next runs and stays null before that.
     */
    private String v_code;

    @Override
    protected LogoffPresenter getPresenter() {
        return new LogoffPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logoff;
    }

    @Override
    protected void onViewCreated() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.remind));
        builder.setMessage(getString(R.string.is_sure_logoff));
        // With no cancel, a tap outside or the back key cannot dismiss the dialog, and nothing
        // else is wired until confirm is pressed.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
            next();
        });
        builder.setNegativeButton(R.string.back, (dialog, which) -> {
            finish();
        });
        builder.show();
    }

    private void next() {

        addToDisposable(RxTextView.textChanges(editYzm).subscribe(s -> {
            v_code = editYzm.getText().toString();
            infoChanged();
        }));

        // Taps within five seconds of a submit are dropped; the code is sent as typed, with a
        // loading dialog shown first.
        addToDisposable(RxView.clicks(textConfirm).throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(object -> {
                    if (presenter == null) {
                        return;
                    }
                    showLoadingDialog();
                    presenter.logoff(v_code);
                }));

        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object -> finish()));

        // With no presenter, neither the loading dialog nor the data request happens.
        if (presenter == null) {
            return;
        }
        showLoadingDialog();
        presenter.loadData();
    }

    private void infoChanged() {
        // Only the length is checked: "ab12" enables the button, while "123" or "12345" disables
        // it, and the background drawable follows that state.
        if (v_code.length() == 4) {
            textConfirm.setEnabled(true);
            textConfirm.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
        } else {
            textConfirm.setEnabled(false);
            textConfirm.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
        }
    }

    @Override
    public void sendVCodeSuccess(SendVCodeEntity entity) {
        hideLoadingDialog();
        showMsg(getString(R.string.vcode_send_success));
        // The mobile number from the response is appended to the localized prefix, and the hidden
        // text is then made visible.
        txMobile.setText(getString(R.string.vcode_will_send_to) + entity.mobile);
        txMobile.setVisibility(View.VISIBLE);
    }

    @Override
    public void logoffSuccess() {
        // The token is removed only when a non-empty one is stored.
        String token = PreferenceHelper.getInstance().getString("api_token","");
        if(!TextUtils.isEmpty(token)){
            PreferenceHelper.getInstance().remove("api_token");
        }
        Intent mIntent = new Intent(LogoffActivity.this, LoginChooseActivity.class);
        // Clearing the task means the back button cannot return to screens of the deleted account.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
    }

}
