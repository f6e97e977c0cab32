/*
 * Looks up the back button and the round image by ID in the source view and assigns them to
 * ConnectActivity's fields; a missing or wrongly typed view fails at bind time. unbind nulls both
 * fields and its target reference, and a second call throws IllegalStateException.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.CircleImageView;

public class ConnectActivity_ViewBinding implements Unbinder {
    private ConnectActivity target;

    public ConnectActivity_ViewBinding(ConnectActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.connectImg = Utils.findRequiredViewAsType(source, R.id.connect_img, "field 'connectImg'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        ConnectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.connectImg = null;
    }
}
