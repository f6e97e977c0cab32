/*
 * Butter Knife binding for BoughtActivity. The constructor looks up the back image and the list by
 * id in the source view and writes them into the activity's fields, and unbind nulls them again.
 * The target is cleared first, so a second unbind throws IllegalStateException instead of running
 * twice.
 */
package com.selrenix.acekid.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class BoughtActivity_ViewBinding implements Unbinder {
    private BoughtActivity target;

    public BoughtActivity_ViewBinding(BoughtActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BoughtActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.rv = null;
    }
}
