/*
 * Binds StudyTabFragment's thirteen view fields from an inflated layout and clears them again. The
 * constructor finds each id under source with findRequiredViewAsType, which throws if the view is
 * missing or has another type; the quoted field name appears in that error. unbind nulls the same
 * thirteen fields and may run only once.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;
import com.selrenix.acekid.widget.AceKidViewPager;
import com.selrenix.acekid.widget.CircleImageView;

public class StudyTabFragment_ViewBinding implements Unbinder {
  private StudyTabFragment target;

  public StudyTabFragment_ViewBinding(StudyTabFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AceKidViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", TextView.class);
    target.silver = Utils.findRequiredViewAsType(source, R.id.silver, "field 'silver'", TextView.class);
    target.copper = Utils.findRequiredViewAsType(source, R.id.copper, "field 'copper'", TextView.class);
    // avatar must be a CircleImageView in the layout, not a plain ImageView.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", ProgressBar.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    // swipeLayout is bound from the id normal_view, not from a swipe-specific id.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'swipeLayout'", AceKidSwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    StudyTabFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call stops at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.gold = null;
    target.silver = null;
    target.copper = null;
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.count = null;
    target.experience = null;
    target.level = null;
    target.swipeLayout = null;
    target.appBarLayout = null;
  }
}
