/*
 * Lists leaderboard entries in a RecyclerView, filling each item_rank row with avatar, name, level
 * and score. Each row shows its 1-based position twice, and the large badge's colour depends on
 * that position.
 */
package com.selrenix.acekid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.app.core.util.ActivityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.ButterKnife;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.RankEntity;
import com.selrenix.acekid.widget.CircleImageView;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankListViewHolder> {
  private List<RankEntity.Rank> ranks;
  private RankEntity.Rank currentRank;

  private Context context;

  public RankAdapter(Context context) {
    this.context = context;
  }

  /**
   * Keeps the caller's list. The caller must notify the adapter after changes.
   */
  public void setData(List<RankEntity.Rank> dataList) {
    ranks = dataList;
  }


  @Override
  public RankListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_rank, viewGroup, false);

    return new RankListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RankListViewHolder rankListViewHolder, int i) {
    // The context must be an Activity because of this cast. Binding stops once ActivityUtil
    // reports it invalid.
    if (ActivityUtil.isInvalid((Activity) context)) return;

    currentRank = ranks.get(i);

    Glide.with(context)
        .load(currentRank.portrait)
        .apply(new RequestOptions().placeholder(R.drawable.icon_avatar_def))
        .into(rankListViewHolder.avatar);

    rankListViewHolder.txName.setText(currentRank.name);
    // A level of 3 is shown as "Lv.3".
    rankListViewHolder.txLv.setText("Lv." + currentRank.level);
    rankListViewHolder.txScore.setText(currentRank.score);
    // Position 0 is shown as rank 1.
    rankListViewHolder.txRank.setText(String.valueOf(i+1));
    rankListViewHolder.txRankBig.setText(String.valueOf(i+1));
    // Positions 0, 1 and 2 get red, blue and green badges, and every later row gets grey. Each
    // branch sets a background, so a recycled row never keeps a top-three colour.
    if (i == 0) {
      rankListViewHolder.txRankBig.setBackgroundResource(R.drawable.shape_5dp_red);
    }else if (i ==1) {
      rankListViewHolder.txRankBig.setBackgroundResource(R.drawable.shape_5dp_bule);
    }else if (i ==2) {
      rankListViewHolder.txRankBig.setBackgroundResource(R.drawable.shape_5dp_green);
    }else {
      rankListViewHolder.txRankBig.setBackgroundResource(R.drawable.shape_5dp_grey);
    }
  }

  @Override
  public int getItemCount() {
    return ranks == null ? 0 : ranks.size();
  }

  /**
   * The fields are filled by RankAdapter$RankListViewHolder_ViewBinding through ButterKnife.bind
   * in the constructor.
   */
  class RankListViewHolder extends RecyclerView.ViewHolder {
    CircleImageView avatar;

    TextView txLv;

    TextView txName;

    TextView txScore;

    TextView txRank;

    TextView txRankBig;

    RankListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


}
