/*
 * ButterKnife binding for the logoff screen: the constructor finds the back image, code input,
 * confirm text and mobile text by id and puts them in the activity's fields, and unbind clears all
 * four.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class LogoffActivity_ViewBinding implements Unbinder {
  private LogoffActivity activity;

  public LogoffActivity_ViewBinding(LogoffActivity target, View source) {
    this.activity = target;

    // Each lookup throws if the view is absent from the layout or has a different type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.edit_yzm, "field 'editYzm'", EditText.class);
    target.textConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'textConfirm'", TextView.class);
    target.txMobile = Utils.findRequiredViewAsType(source, R.id.tx_mobile, "field 'txMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoffActivity target = this.activity;
    if (target == null) {
      // Calling unbind twice throws, as the first call nulls the activity reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.imgBack = null;
    target.editYzm = null;
    target.textConfirm = null;
    target.txMobile = null;
  }
}
