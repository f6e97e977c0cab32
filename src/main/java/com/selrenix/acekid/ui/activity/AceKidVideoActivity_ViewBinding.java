/*
 * ButterKnife binding: the constructor finds the required detail_player view and stores it in the
 * activity, and unbind clears that field and drops the activity reference.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.acekidvideo.AceKidVideoPlayer;

public class AceKidVideoActivity_ViewBinding implements Unbinder {
  private AceKidVideoActivity activity;

  public AceKidVideoActivity_ViewBinding(AceKidVideoActivity target, View source) {
    this.activity = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", AceKidVideoPlayer.class);
  }

  @Override
  public void unbind() {
    AceKidVideoActivity target = this.activity;
    if (target == null) {
      // A second unbind throws, since the first one already nulled the activity reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.detailPlayer = null;
  }
}
