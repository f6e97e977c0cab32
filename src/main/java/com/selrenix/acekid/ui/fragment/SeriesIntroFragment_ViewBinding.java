/*
 * Binds SeriesIntroFragment's llLongPic to the view with id ll_long_pic and nulls it on unbind.
 * findRequiredViewAsType throws if that view is missing or not a LinearLayout, and a second unbind
 * throws IllegalStateException.
 */
package com.selrenix.acekid.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class SeriesIntroFragment_ViewBinding implements Unbinder {
  private SeriesIntroFragment target;

  public SeriesIntroFragment_ViewBinding(SeriesIntroFragment target, View source) {
    this.target = target;

    target.llLongPic = Utils.findRequiredViewAsType(source, R.id.ll_long_pic, "field 'llLongPic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeriesIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLongPic = null;
  }
}
