/*
 * Binds MeTabFragment's eight view fields from an inflated layout and clears them again. The
 * constructor finds each id under source with findRequiredViewAsType, which throws if the view is
 * missing or has another type; the quoted field name is used in that error. unbind nulls the same
 * fields.
 */
package com.selrenix.acekid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;

public class MeTabFragment_ViewBinding implements Unbinder {
  private MeTabFragment target;

  public MeTabFragment_ViewBinding(MeTabFragment target, View source) {
    this.target = target;

    target.rlBought = Utils.findRequiredViewAsType(source, R.id.rl_bought, "field 'rlBought'", RelativeLayout.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rl_exchange, "field 'rlExchange'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.rlConnect = Utils.findRequiredViewAsType(source, R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // swipeLayout is bound from the id swipe_view.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeLayout'", AceKidSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MeTabFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    target.rlBought = null;
    target.rlDiscount = null;
    target.rlExchange = null;
    target.rlSetting = null;
    target.rlConnect = null;
    target.avatar = null;
    target.name = null;
    target.swipeLayout = null;
  }
}
