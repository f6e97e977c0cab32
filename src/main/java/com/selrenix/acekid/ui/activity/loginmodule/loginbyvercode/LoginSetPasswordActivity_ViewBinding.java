/*
 * Binds three views from the inflated layout into the matching fields of
 * `LoginSetPasswordActivity`, and clears them again on unbind.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class LoginSetPasswordActivity_ViewBinding implements Unbinder {
  private LoginSetPasswordActivity target;

  /**
   * Each lookup throws if the id is missing or the view is not of the given class. The quoted
   * field name appears only in that error message.
   */
  public LoginSetPasswordActivity_ViewBinding(LoginSetPasswordActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.textLoginSetPassword = Utils.findRequiredViewAsType(source, R.id.text_login_set_password, "field 'textLoginSetPassword'", TextView.class);
  }

  /**
   * The first call clears the stored target and all three fields. A second call finds the target
   * null and throws.
   */
  @Override
  public void unbind() {
    LoginSetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.editPassword = null;
    target.textLoginSetPassword = null;
  }
}
