/*
 * Binds the baby-form layout's views into LoginSetBabyActivity's fields. Each view is looked up by
 * id in the given root and cast to the field's type: back image, nickname input, date picker, both
 * radio buttons, their group and the submit text. unbind() nulls every one of these fields. It may
 * run only once.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class LoginSetBabyActivity_ViewBinding implements Unbinder {
  private LoginSetBabyActivity target;

  public LoginSetBabyActivity_ViewBinding(LoginSetBabyActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'editNickName'", EditText.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'radioFemale'", RadioButton.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'radioMale'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.textLoginSetBaby = Utils.findRequiredViewAsType(source, R.id.text_login_set_baby, "field 'textLoginSetBaby'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginSetBabyActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.editNickName = null;
    target.datePicker = null;
    target.radioFemale = null;
    target.radioMale = null;
    target.radioGroup = null;
    target.textLoginSetBaby = null;
  }
}
