/*
 * ButterKnife binding that finds the back image and the web view by id and assigns them to the
 * activity's fields; unbind nulls both and drops the activity reference.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.ProgressWebView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity activity;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.activity = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference makes any second unbind throw.
    this.activity = null;

    target.imgBack = null;
    target.webView = null;
  }
}
