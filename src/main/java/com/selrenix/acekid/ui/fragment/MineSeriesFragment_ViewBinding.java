/*
 * Binds MineSeriesFragment's recyclerViewDisc to the view with id rv and nulls it on unbind.
 * findRequiredViewAsType throws if that view is missing or is not a RecyclerView, and a second
 * unbind throws IllegalStateException.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class MineSeriesFragment_ViewBinding implements Unbinder {
  private MineSeriesFragment target;

  public MineSeriesFragment_ViewBinding(MineSeriesFragment target, View source) {
    this.target = target;

    target.recyclerViewDisc = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerViewDisc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDisc = null;
  }
}
