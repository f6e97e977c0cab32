/*
 * Assigns ExchangeActivity's back button, code input and confirm text from the source view by ID,
 * and each lookup fails at once if its view is missing or has the wrong type. unbind clears its
 * own target reference before nulling the three fields, so a second unbind throws
 * IllegalStateException without touching the activity again.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
    private ExchangeActivity target;

    public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.editExchangeCode = Utils.findRequiredViewAsType(source, R.id.edit_exchange_code, "field 'editExchangeCode'", EditText.class);
        target.textExConfirm = Utils.findRequiredViewAsType(source, R.id.text_ex_confirm, "field 'textExConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        ExchangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.editExchangeCode = null;
        target.textExConfirm = null;
    }
}
