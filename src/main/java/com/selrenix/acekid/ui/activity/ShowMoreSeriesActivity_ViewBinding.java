/*
 * ButterKnife binding for ShowMoreSeriesActivity: the constructor assigns the seven view fields,
 * and unbind() clears them.
 */
package com.selrenix.acekid.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

/**
 * Copies the layout views into the activity's fields. They stay valid until unbind() is called.
 */
public class ShowMoreSeriesActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which makes a second unbind() throw instead of clearing twice.
   */
  private ShowMoreSeriesActivity target;

  public ShowMoreSeriesActivity_ViewBinding(ShowMoreSeriesActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type in activity_show_more_series makes the lookup throw, so
    // the layout and these fields must stay in step.
    target.imgGroupPoster = Utils.findRequiredViewAsType(source, R.id.img_group_poster, "field 'imgGroupPoster'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tx_toolbar_title, "field 'txToolbarTitle'", TextView.class);
    target.rlShowMoreToolbar = Utils.findRequiredViewAsType(source, R.id.rl_show_more_toolbar, "field 'rlShowMoreToolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShowMoreSeriesActivity target = this.target;
    // Unbinding twice throws, so unbind() must be called at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that repeat calls are caught by the null check.
    this.target = null;

    // After this the activity's view fields are null, so listeners such as the AppBarLayout offset
    // callback must not run later.
    target.imgGroupPoster = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.rv = null;
    target.imgBack = null;
    target.txToolbarTitle = null;
    target.rlShowMoreToolbar = null;
  }
}
