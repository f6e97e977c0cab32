/*
 * Sets the seven view fields of DiscoveryTabFragment from their layout ids when constructed and
 * nulls them all in unbind. The fragment reads these fields from initViews onward, so each id must
 * exist in the layout with the matching view type. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;

public class DiscoveryTabFragment_ViewBinding implements Unbinder {
  private DiscoveryTabFragment target;

  public DiscoveryTabFragment_ViewBinding(DiscoveryTabFragment target, View source) {
    this.target = target;

    target.recyclerViewDisc = Utils.findRequiredViewAsType(source, R.id.recycler_view_disc, "field 'recyclerViewDisc'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.txGetMore = Utils.findRequiredViewAsType(source, R.id.tx_get_more, "field 'txGetMore'", TextView.class);
    target.rlMainSeries = Utils.findRequiredViewAsType(source, R.id.rl_main_series, "field 'rlMainSeries'", RelativeLayout.class);
    // swipeLayout comes from the normal_view id, so that id must stay on the
    // AceKidSwipeRefreshLayout in the layout.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'swipeLayout'", AceKidSwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    DiscoveryTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat unbind fail at the check above instead of
    // running twice.
    this.target = null;

    target.recyclerViewDisc = null;
    target.mViewPager = null;
    target.txTitle = null;
    target.txGetMore = null;
    target.rlMainSeries = null;
    target.swipeLayout = null;
    target.appBarLayout = null;
  }
}
