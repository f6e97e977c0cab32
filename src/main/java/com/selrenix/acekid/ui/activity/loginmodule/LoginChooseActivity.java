/*
 * Entry screen for choosing how to log in, gated first by runtime permissions. On view creation it
 * requests storage, audio and camera access in one batch. Only when all are granted does next()
 * wire up the click handlers, so until then the login links do nothing. A refusal instead shows a
 * reminder dialog whose confirm button replaces it with a settings prompt, and either choice in
 * that prompt finishes the activity. The agreement check box must be ticked before either login
 * screen opens.
 */
package com.selrenix.acekid.ui.activity.loginmodule;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.ui.activity.AcekidPrivacyActivity;
import com.selrenix.acekid.ui.activity.AcekidProtocolActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbypsw.LoginByPswActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginByCodeActivity;

import app.ui.presenter.Presenter;

import java.util.concurrent.TimeUnit;

public class LoginChooseActivity extends BaseActivity {

    TextView textLoginByPhone;

    TextView textLoginByPsw;

    TextView acekidProtocol;

    TextView acekidPrivacy;

    CheckBox checkBox;


    /**
     * Reminder dialog, built once by initRemindDialog and reused; it stays null until the first
     * refusal.
     */
    private Dialog mDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_choose;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {

        applyPermissions();
    }

    private void applyPermissions() {
        // RxPermissions emits a single true only when every listed permission is granted. One
        // denial yields false, which routes to the reminder dialog instead of wiring the screen.
        addToDisposable(new RxPermissions(this)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA
                )
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        next();
                    }else{
                        initRemindDialog();
                        showRemindDialog();
                    }
                }));
    }

    private void next(){
        // throttleFirst lets only the first click in each 2-second window through, so a double tap
        // opens one screen. Both login links require the agreement box; if it is unticked, a
        // reminder message is shown instead.
        addToDisposable(RxView.clicks(textLoginByPhone).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if(checkBox.isChecked())
                startActivity(new Intent(LoginChooseActivity.this, LoginByCodeActivity.class));
            else
                showMsg(getResources().getString(R.string.check_box_remind));
        }));

        addToDisposable(RxView.clicks(textLoginByPsw).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if(checkBox.isChecked())
                startActivity(new Intent(LoginChooseActivity.this, LoginByPswActivity.class));
            else
                showMsg(getResources().getString(R.string.check_box_remind));
        }));

        // The protocol and privacy pages open without the check box, so they can be read before
        // agreeing.
        addToDisposable(RxView.clicks(acekidProtocol).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> startActivity(new Intent(LoginChooseActivity.this, AcekidProtocolActivity.class))));
        addToDisposable(RxView.clicks(acekidPrivacy).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> startActivity(new Intent(LoginChooseActivity.this, AcekidPrivacyActivity.class))));


    }

    private void initRemindDialog() {
        // Building only while mDialog is null keeps the confirm subscription from being added
        // again on a later refusal.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_permission_remind, null);
            mDialog.setContentView(view);
            mDialog.setCancelable(false);//点击外部不消失
            mDialog.setCanceledOnTouchOutside(false);
            TextView confirm = mDialog.findViewById(R.id.confirm);
            // Confirm closes the reminder and opens the settings prompt in its place.
            addToDisposable(RxView.clicks(confirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                hideRemindDialog();
                showDialog();
            }));
        }
    }

    private void showRemindDialog() {
        // Returns when nothing was built or the dialog is already up, so repeated calls never show
        // it twice.
        if (mDialog == null || mDialog.isShowing()) return;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window == null)
            return;
        // Starts from the window's current attributes and only widens it to the full screen width;
        // the result is applied after show().
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.show();
        window.setAttributes(params);
    }

    private void hideRemindDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_apply));
        builder.setMessage(getString(R.string.permission_intro));

        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.go_to_setting), (dialog, which) -> {
            // Opens this app's details page in system settings so the refused permissions can be
            // granted there. The activity then finishes, so coming back means launching it again.
            Uri packageURI = Uri.parse("package:" + "com.selrenix.acekid");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);

            finishWithNoAnimation();
        });

        // Cancel also finishes, since without the permissions next() is never reached and the
        // screen cannot be used.
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            finishWithNoAnimation();
        });
        builder.show();
    }

}
