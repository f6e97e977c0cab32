/*
 * Binds the code-login layout's views into LoginByCodeActivity's fields by id and type, and nulls
 * them again in unbind(). A second unbind() throws IllegalStateException.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  private LoginByCodeActivity target;

  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.textLoginByPhone = Utils.findRequiredViewAsType(source, R.id.text_login_by_phone, "field 'textLoginByPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.editPhone = null;
    target.textLoginByPhone = null;
  }
}
