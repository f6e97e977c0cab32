/*
 * Sets BodyFragment's recyclerView from the recycler_view view and nulls it in unbind, which
 * throws IllegalStateException on a repeat call.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class BodyFragment_ViewBinding implements Unbinder {
  private BodyFragment target;

  public BodyFragment_ViewBinding(BodyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BodyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
