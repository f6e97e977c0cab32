/*
 * Binds CommentActivity's four view fields to views found by ID in the source view, and unbind
 * clears them. findRequiredViewAsType fails when a view is missing or has the wrong type, naming
 * the field in its message. The SwipeRefreshLayout is looked up through the normal_view ID. unbind
 * works only once: a second call throws IllegalStateException because target has already been set
 * to null.
 */
package com.selrenix.acekid.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.fba = Utils.findRequiredViewAsType(source, R.id.fba, "field 'fba'", FloatingActionButton.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.rv = null;
        target.fba = null;
        target.swipeLayout = null;
    }
}
