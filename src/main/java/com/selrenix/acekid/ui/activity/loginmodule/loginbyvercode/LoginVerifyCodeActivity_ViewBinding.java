/*
 * Binds the five views used by `LoginVerifyCodeActivity` (back icon, code input, submit label and
 * the two resend labels) into its fields, and clears them on unbind.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class LoginVerifyCodeActivity_ViewBinding implements Unbinder {
  private LoginVerifyCodeActivity target;

  /**
   * Each required lookup throws an `IllegalStateException` naming the field if the id is absent or
   * has the wrong type. The activity's Rx streams depend on these fields being set first.
   */
  public LoginVerifyCodeActivity_ViewBinding(LoginVerifyCodeActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.textLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.text_login_verify_code, "field 'textLoginVerifyCode'", TextView.class);
    target.txSendVCodeAgain = Utils.findRequiredViewAsType(source, R.id.tx_send_v_code_again, "field 'txSendVCodeAgain'", TextView.class);
    target.txSendVCode = Utils.findRequiredViewAsType(source, R.id.tx_send_v_code, "field 'txSendVCode'", TextView.class);
  }

  /**
   * Clears the target reference before the fields so the binding can be used only once. Calling
   * `unbind` again throws because the target is already null.
   */
  @Override
  public void unbind() {
    LoginVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.editCode = null;
    target.textLoginVerifyCode = null;
    target.txSendVCodeAgain = null;
    target.txSendVCode = null;
  }
}
