/*
 * Binds SeriesCommentFragment's rv to the view with id normal_view and nulls it on unbind.
 * findRequiredViewAsType throws if that view is missing or not a RecyclerView, and a second unbind
 * throws IllegalStateException.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class SeriesCommentFragment_ViewBinding implements Unbinder {
  private SeriesCommentFragment target;

  public SeriesCommentFragment_ViewBinding(SeriesCommentFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeriesCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
