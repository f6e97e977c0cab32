/*
 * ButterKnife binding that finds the back image, the web view and the title text by id and assigns
 * them to the activity's fields; unbind nulls all three and drops the activity reference.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.ProgressWebView;

public class AcekidWebActivity_ViewBinding implements Unbinder {
  private AcekidWebActivity activity;

  public AcekidWebActivity_ViewBinding(AcekidWebActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AcekidWebActivity target = this.activity;
    if (target == null) {
      // Unbinding twice throws, because the first call nulls the stored activity.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.imgBack = null;
    target.mWebView = null;
    target.textTitle = null;
  }
}
