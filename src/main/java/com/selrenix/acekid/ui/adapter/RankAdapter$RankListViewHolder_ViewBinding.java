/*
 * Fills a leaderboard row's avatar and five text views in RankAdapter.RankListViewHolder from the
 * item layout by id. It nulls them on unbind so the holder releases its views.
 */
package com.selrenix.acekid.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.CircleImageView;

public class RankAdapter$RankListViewHolder_ViewBinding implements Unbinder {
  private RankAdapter.RankListViewHolder target;

  /**
   * Every id must exist in item_rank with the stated type. avatar must be a CircleImageView.
   * Otherwise the lookup throws, naming the quoted field.
   */
  public RankAdapter$RankListViewHolder_ViewBinding(RankAdapter.RankListViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.txLv = Utils.findRequiredViewAsType(source, R.id.tx_lv, "field 'txLv'", TextView.class);
    target.txName = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'txName'", TextView.class);
    target.txScore = Utils.findRequiredViewAsType(source, R.id.tx_score, "field 'txScore'", TextView.class);
    target.txRank = Utils.findRequiredViewAsType(source, R.id.tx_rank, "field 'txRank'", TextView.class);
    target.txRankBig = Utils.findRequiredViewAsType(source, R.id.tx_rank_big, "field 'txRankBig'", TextView.class);
  }

  @Override
  public void unbind() {
    RankAdapter.RankListViewHolder target = this.target;
    // The second unbind on the same binding throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.txLv = null;
    target.txName = null;
    target.txScore = null;
    target.txRank = null;
    target.txRankBig = null;
  }
}
