/*
 * Binds the title, subtitle, image and time views of one bought-series row into its view holder,
 * and clears them on unbind.
 */
package com.selrenix.acekid.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class BoughtSeriesListAdapter$BoughtSeriesListViewHolder_ViewBinding implements Unbinder {
  private BoughtSeriesListAdapter.BoughtSeriesListViewHolder target;

  /**
   * Called once per holder from the holder's constructor through `ButterKnife.bind`. Every lookup
   * throws if `item_bought_series` lacks the id or holds a different view type.
   */
  public BoughtSeriesListAdapter$BoughtSeriesListViewHolder_ViewBinding(BoughtSeriesListAdapter.BoughtSeriesListViewHolder target,
      View source) {
    this.target = target;

    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.txSubtitle = Utils.findRequiredViewAsType(source, R.id.tx_subtitle, "field 'txSubtitle'", TextView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.txTime = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'txTime'", TextView.class);
  }

  /**
   * Nulls the target first so that a repeated call hits the `IllegalStateException` guard instead
   * of clearing twice.
   */
  @Override
  public void unbind() {
    BoughtSeriesListAdapter.BoughtSeriesListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTitle = null;
    target.txSubtitle = null;
    target.ivCircle = null;
    target.txTime = null;
  }
}
