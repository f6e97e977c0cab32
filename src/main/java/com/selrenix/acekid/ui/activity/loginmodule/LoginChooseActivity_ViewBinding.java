/*
 * Binds the login-choice layout's views into LoginChooseActivity's fields and clears them again.
 * The constructor looks up each view by id in the given root and casts it to the field's type.
 * unbind() nulls every field and may run only once; a second call throws IllegalStateException.
 */
package com.selrenix.acekid.ui.activity.loginmodule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class LoginChooseActivity_ViewBinding implements Unbinder {
  private LoginChooseActivity target;

  public LoginChooseActivity_ViewBinding(LoginChooseActivity target, View source) {
    this.target = target;

    target.textLoginByPhone = Utils.findRequiredViewAsType(source, R.id.text_login_by_phone, "field 'textLoginByPhone'", TextView.class);
    target.textLoginByPsw = Utils.findRequiredViewAsType(source, R.id.text_login_by_psw, "field 'textLoginByPsw'", TextView.class);
    target.acekidProtocol = Utils.findRequiredViewAsType(source, R.id.acekid_protocol, "field 'acekidProtocol'", TextView.class);
    target.acekidPrivacy = Utils.findRequiredViewAsType(source, R.id.acekid_privacy, "field 'acekidPrivacy'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginChooseActivity target = this.target;
    // Clearing target before the fields marks the binding as spent, which is what makes a repeat
    // unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLoginByPhone = null;
    target.textLoginByPsw = null;
    target.acekidProtocol = null;
    target.acekidPrivacy = null;
    target.checkBox = null;
  }
}
