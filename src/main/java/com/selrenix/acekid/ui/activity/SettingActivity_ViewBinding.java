/*
 * ButterKnife binding for SettingActivity: the constructor assigns every view field, and unbind()
 * sets them back to null.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

/**
 * Copies the layout views into the activity's fields. The activity must not use them before this
 * constructor runs or after unbind().
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Also works as a guard: unbind() nulls it, so a second unbind() fails.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change that drops one of these ids fails when the screen opens.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", RelativeLayout.class);
    target.rlChangePsw = Utils.findRequiredViewAsType(source, R.id.rl_change_psw, "field 'rlChangePsw'", RelativeLayout.class);
    target.rlChangeMyAvatar = Utils.findRequiredViewAsType(source, R.id.rl_change_my_avatar, "field 'rlChangeMyAvatar'", RelativeLayout.class);
    target.rlChangeMyName = Utils.findRequiredViewAsType(source, R.id.rl_change_my_name, "field 'rlChangeMyName'", RelativeLayout.class);
    target.txVersion = Utils.findRequiredViewAsType(source, R.id.tx_version, "field 'txVersion'", TextView.class);
    target.txCache = Utils.findRequiredViewAsType(source, R.id.tx_cache, "field 'txCache'", TextView.class);
    target.rlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding twice throws, so unbind() must be called at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the check above.
    this.target = null;

    // Releases the activity's references to the views; click handlers that use these fields after
    // this point would get null.
    target.imgBack = null;
    target.logout = null;
    target.rlChangePsw = null;
    target.rlChangeMyAvatar = null;
    target.rlChangeMyName = null;
    target.txVersion = null;
    target.txCache = null;
    target.rlClean = null;
    target.protocol = null;
    target.privacy = null;
  }
}
