/*
 * Butter Knife binding for ChangePswActivity. The constructor finds the six views by id in the
 * source view and assigns them to the activity's package-visible fields, and unbind nulls every
 * one of them. The target reference is cleared before the fields, so calling unbind a second time
 * throws IllegalStateException instead of touching the activity again.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class ChangePswActivity_ViewBinding implements Unbinder {
    private ChangePswActivity target;

    public ChangePswActivity_ViewBinding(ChangePswActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description, which findRequiredViewAsType puts in its
        // exception message so a missing or wrongly typed view names the binding that failed.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txMobile = Utils.findRequiredViewAsType(source, R.id.tx_mobile, "field 'txMobile'", TextView.class);
        target.txSendVCode = Utils.findRequiredViewAsType(source, R.id.tx_send_v_code, "field 'txSendVCode'", TextView.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        target.textConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'textConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePswActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txMobile = null;
        target.txSendVCode = null;
        target.editCode = null;
        target.editPassword = null;
        target.textConfirm = null;
    }
}
