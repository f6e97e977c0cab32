/*
 * Binds the LessonActivity view fields for the header, toolbar and lesson list from the layout,
 * and clears them again on unbind.
 */
package com.selrenix.acekid.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

/**
 * Fills the activity's view fields from the inflated layout by id. Utils.findRequiredViewAsType gets the view with the
 * given id from source, and the description string names the field.
 */
public class LessonActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings are already cleared.
   */
  private LessonActivity activity;

  public LessonActivity_ViewBinding(LessonActivity activity, View source) {
    this.activity = activity;

    // Each lookup is required, so a layout missing one of these ids fails at binding time rather
    // than on first use; rlLessonToolbar is bound from the rl_show_more_toolbar id.
    activity.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    activity.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    activity.seriesPoster = Utils.findRequiredViewAsType(source, R.id.iv_series_poster, "field 'seriesPoster'", ImageView.class);
    activity.txToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tx_toolbar_title, "field 'txToolbarTitle'", TextView.class);
    activity.txSubtitle = Utils.findRequiredViewAsType(source, R.id.tx_subtitle, "field 'txSubtitle'", TextView.class);
    activity.txPrice = Utils.findRequiredViewAsType(source, R.id.tx_price, "field 'txPrice'", TextView.class);
    activity.txSell = Utils.findRequiredViewAsType(source, R.id.tx_sell, "field 'txSell'", TextView.class);
    activity.txRate = Utils.findRequiredViewAsType(source, R.id.tx_rate, "field 'txRate'", TextView.class);
    activity.rlLessonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_show_more_toolbar, "field 'rlLessonToolbar'", RelativeLayout.class);
    activity.rlLessonInfo = Utils.findRequiredViewAsType(source, R.id.rl_lesson_info, "field 'rlLessonInfo'", RelativeLayout.class);
    activity.llRate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
    activity.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LessonActivity activity = this.activity;
    // A second unbind throws instead of passing silently.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the fields drops the activity's references to the view tree; any code reading them
    // after unbind sees null.
    activity.collapsingToolbarLayout = null;
    activity.appBarLayout = null;
    activity.rv = null;
    activity.imgBack = null;
    activity.seriesPoster = null;
    activity.txToolbarTitle = null;
    activity.txSubtitle = null;
    activity.txPrice = null;
    activity.txSell = null;
    activity.txRate = null;
    activity.rlLessonToolbar = null;
    activity.rlLessonInfo = null;
    activity.llRate = null;
    activity.llPrice = null;
  }
}
