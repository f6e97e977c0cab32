/*
 * Drives the screen where a phone user enters a verification code, with a resend link and a
 * 60-second countdown. View events are Rx streams registered in `onViewCreated`. Presenter
 * callbacks (`sendCodeSuccess`, `verifyCodeSuccess`, `getUserBaseInformationSuccess`) continue the
 * flow: the token is stored, profile flags are fetched and the next screen is opened. A
 * `java.util.Timer` and `CountDownTask` call `dealUI` once a second on the UI thread. `time` and
 * `timer` are shared between that tick, the callbacks and `onStop`/`onRestart`.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.contract.main.RegisterView;
import app.presenter.VerificationPresenter;
import app.util.media.PreferenceHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.ui.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class LoginVerifyCodeActivity extends BaseActivity<VerificationPresenter> implements RegisterView {
  ImageView imgBack;
  EditText editCode;
  TextView textLoginVerifyCode;
  TextView txSendVCodeAgain;
  TextView txSendVCode;

  /**
   * Latest text of the code input, refreshed on every text change and sent by the submit click.
   */
  private String code;
  /**
   * Reused buffer for the countdown label, cleared before each tick's text is built.
   */
  private StringBuilder builder;

  /**
   * Seconds left in the countdown. It is only reset to 60 on a successful send, so a stopped timer
   * resumes from the remaining value.
   */
  private int time = 60;
  /**
   * Null whenever no countdown is running. `dealUI` treats null as "stopped".
   */
  private Timer timer;
  private TimerTask task;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login_verify_code;
  }

  @Override
  protected VerificationPresenter getPresenter() {
    return new VerificationPresenter();
  }

  @Override
  protected void onViewCreated() {
    builder = new StringBuilder();
    txSendVCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    // Submit stays disabled unless the input holds exactly four characters, so only
    // four-character input is sent.
    addToDisposable(RxTextView.textChanges(editCode)
        .subscribe(charSequence -> {
          code = editCode.getText().toString();
          if (code.length() == 4) {
            textLoginVerifyCode.setEnabled(true);
            textLoginVerifyCode.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
          } else {
            textLoginVerifyCode.setEnabled(false);
            textLoginVerifyCode.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
          }
        })
    );

    // `throttleFirst` drops further taps for 5 seconds after one is handled, so one request goes
    // out per burst.
    addToDisposable(RxView.clicks(textLoginVerifyCode)
        .throttleFirst(5, TimeUnit.SECONDS)
        .subscribe(o -> {
          if (presenter == null) {
            return;
          }

          showLoadingDialog();
          // Reads the stored phone number, falling back to the string "error" when none was saved.
          String phone = PreferenceHelper.getInstance().getString("user_phone", "error");
          presenter.verifyCode(phone, code);
        })
    );

    addToDisposable(RxView.clicks(imgBack)
        .throttleFirst(2, TimeUnit.SECONDS)
        .subscribe(o -> finish())
    );

    addToDisposable(RxView.clicks(txSendVCode)
        .throttleFirst(5, TimeUnit.SECONDS)
        .subscribe(o -> {
          if (presenter == null) {
            return;
          }
          showLoadingDialog();
          String phone = PreferenceHelper.getInstance().getString("user_phone", "error");
          presenter.sendCode(phone);
        })
    );
    // Starts the countdown as soon as the screen is set up, with `time` at its initial 60.
    setTimeCountDown();
  }

  /**
   * Runs on the UI thread once per tick. With `time` at 60, the first tick (at delay 0) shows 59
   * and the sixtieth shows 0. The sixty-first sees 0, stops the timer and restores the send link.
   * A tick posted after `stopTimer` finds `timer` null and resets the UI instead.
   */
  final void dealUI() {
    if (timer == null) {
      resetUI();
    } else if (time == 0) {
      stopTimer();
      resetUI();
    } else {
      --time;
      builder.setLength(0);
      txSendVCodeAgain.setText(builder.append(time)
          .append(getResources().getString(R.string.tx_countdown)));
    }
  }

  private void resetUI() {
    txSendVCodeAgain.setText("");
    txSendVCodeAgain.setVisibility(View.GONE);
    txSendVCode.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the countdown label in place of the send link and restarts the count from 60.
   */
  @Override
  public void sendCodeSuccess() {
    hideLoadingDialog();
    showMsg(getString(R.string.vcode_send_success));
    txSendVCodeAgain.setVisibility(View.VISIBLE);
    txSendVCode.setVisibility(View.GONE);
    time = 60;
    setTimeCountDown();
  }

  @Override
  public void verifyCodeSuccess(String apiToken) {
    PreferenceHelper.getInstance().putString("api_token", apiToken);
    AceKidApplication.getInstance().setApiToken(apiToken);
    if (presenter == null) {
      return;
    }
    presenter.getUserBaseInformation();
  }

  @Override
  public void getUserBaseInformationSuccess(boolean isSetPassword, boolean isSetBaby) {
    hideLoadingDialog();
    showMsg(getString(R.string.verity_success));
    PreferenceHelper.getInstance().putBoolean("is_set_psw", isSetPassword);
    PreferenceHelper.getInstance().putBoolean("is_set_baby_msg", isSetBaby);

    Intent intent;
    if (!isSetPassword) {
      intent = new Intent(this, LoginSetPasswordActivity.class);
    } else if (!isSetBaby) {
      intent = new Intent(this, LoginSetBabyActivity.class);
    } else {
      intent = new Intent(this, MainActivity.class);
      // `NEW_TASK` with `CLEAR_TASK` removes every activity in the current task, so Back from the
      // main screen does not return to login.
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    startActivity(intent);
  }

  /**
   * Always stops any running timer first, then builds a fresh `Timer` and task. A fresh pair is
   * needed because a cancelled `Timer` cannot schedule again.
   */
  private void setTimeCountDown() {
    stopTimer();
    if (timer == null) {
      Log.d(TAG, "setTimeCountDown init");
      timer = new Timer();
      task = new CountDownTask(this);
    }

    // A delay of 0 makes the first tick immediate. After that, ticks come every 1000 ms.
    timer.schedule(task, 0, 1000);
  }

  /**
   * `cancel` ends the Timer thread. Nulling the field marks the countdown as stopped for `dealUI`
   * and `onRestart`.
   */
  private void stopTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // The countdown stopped in onStop goes on from the seconds it had left.
    if (txSendVCodeAgain.getVisibility() == View.VISIBLE) {
      setTimeCountDown();
    }
  }

  @Override
  protected void onStop() {
    // Stopping here keeps ticks from running while the screen is not visible. `time` keeps its
    // value for `onRestart`.
    super.onStop();
    stopTimer();
  }
}
