/*
 * Connects the image screen's view fields to the views in its layout, matching each field to a
 * view ID and view type. The constructor fills all eight fields from the source view. unbind
 * clears them and drops the screen reference, so it can run only once.
 */
package com.selrenix.acekid.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;
import com.selrenix.acekid.widget.CircleImageView;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the ID is missing from the layout or the view has
    // another type, and the quoted field name appears in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txSave = Utils.findRequiredViewAsType(source, R.id.txSave, "field 'txSave'", TextView.class);
    target.aPngBg = Utils.findRequiredViewAsType(source, R.id.a_png_bg, "field 'aPngBg'", CircleImageView.class);
    target.aPngBody = Utils.findRequiredViewAsType(source, R.id.a_png_body, "field 'aPngBody'", ImageView.class);
    target.aPngParts = Utils.findRequiredViewAsType(source, R.id.a_png_parts, "field 'aPngParts'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The refresh layout is found under the normal_view ID, not an ID named after the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'swipeRefreshLayout'", AceKidSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind throws, because the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txSave = null;
    target.aPngBg = null;
    target.aPngBody = null;
    target.aPngParts = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;
  }
}
