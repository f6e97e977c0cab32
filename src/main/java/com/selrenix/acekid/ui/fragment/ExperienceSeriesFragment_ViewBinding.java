/*
 * Sets ExperienceSeriesFragment's recyclerViewDisc from the view with id rv and nulls it in
 * unbind, which throws if the binding was already cleared.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class ExperienceSeriesFragment_ViewBinding implements Unbinder {
  private ExperienceSeriesFragment target;

  public ExperienceSeriesFragment_ViewBinding(ExperienceSeriesFragment target, View source) {
    this.target = target;

    // The id is rv, not the recycler_view used by the image fragments.
    target.recyclerViewDisc = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerViewDisc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExperienceSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDisc = null;
  }
}
