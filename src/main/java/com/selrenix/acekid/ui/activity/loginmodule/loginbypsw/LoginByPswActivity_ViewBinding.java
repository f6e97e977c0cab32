/*
 * Binds the password-login layout's views into LoginByPswActivity's fields by id, casting each to
 * its field type. unbind() nulls every field and works only once; a repeat call throws
 * IllegalStateException.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbypsw;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class LoginByPswActivity_ViewBinding implements Unbinder {
  private LoginByPswActivity target;

  public LoginByPswActivity_ViewBinding(LoginByPswActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
    target.textLoginByPsw = Utils.findRequiredViewAsType(source, R.id.text_login_by_psw, "field 'textLoginByPsw'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginByPswActivity target = this.target;
    // A null target means unbind already ran, so the second call fails here instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.editPhone = null;
    target.editPsw = null;
    target.textLoginByPsw = null;
  }
}
