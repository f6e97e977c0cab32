/*
 * A timer task whose `run` executes on the Timer's background thread and forwards each tick to the
 * activity's `dealUI` on the UI thread.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import java.util.TimerTask;

class CountDownTask extends TimerTask {
  final LoginVerifyCodeActivity activity;

  CountDownTask(final LoginVerifyCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(() -> activity.dealUI());
  }
}
