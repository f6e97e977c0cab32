/*
 * Binds PartsFragment's recyclerView to the view with id recycler_view and nulls it on unbind. A
 * missing or wrongly typed view makes findRequiredViewAsType throw, and a second unbind throws
 * IllegalStateException.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class PartsFragment_ViewBinding implements Unbinder {
  private PartsFragment target;

  public PartsFragment_ViewBinding(PartsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
