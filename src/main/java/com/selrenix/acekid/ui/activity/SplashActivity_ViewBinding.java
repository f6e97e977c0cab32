/*
 * Assigns SplashActivity's version text view from R.id.tx_version, and nulls it on unbind.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Fails with an exception naming txVersion if the id is absent or is not a TextView.
    target.txVersion = Utils.findRequiredViewAsType(source, R.id.tx_version, "field 'txVersion'", TextView.class);

  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txVersion = null;

  }
}
