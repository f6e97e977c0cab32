/*
 * Connects ShopTabActivity's web view, back and refresh icons and toolbar title to their layout
 * views by id, and releases them again.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.ProgressWebView;

public class ShopTabActivity_ViewBinding implements Unbinder {
  private ShopTabActivity target;

  /**
   * Each lookup fails with an exception naming the quoted field if the id is missing or has a
   * different view type.
   */
  public ShopTabActivity_ViewBinding(ShopTabActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.txToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tx_toolbar_title, "field 'txToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopTabActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.imgBack = null;
    target.imgRefresh = null;
    target.txToolbarTitle = null;
  }
}
