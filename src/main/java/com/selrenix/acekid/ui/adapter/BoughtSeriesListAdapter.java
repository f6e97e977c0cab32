/*
 * Adapter that shows purchased series as rows, each with a title, intro, banner image and a
 * purchase-to-end time line. The caller supplies the list through `setBoughtList`. RecyclerView
 * then asks for the count, creates holders bound by ButterKnife and binds each position. One
 * `StringBuilder` and a `currentItem` field are reused by every bind call.
 */
package com.selrenix.acekid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.ButterKnife;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.BoughtSeriesEntity;

import java.util.List;

public class BoughtSeriesListAdapter extends RecyclerView.Adapter<BoughtSeriesListAdapter.BoughtSeriesListViewHolder> {

  private StringBuilder timeBuilder;
  private BoughtSeriesEntity.Bought currentItem;
  private Context context;
  private List<BoughtSeriesEntity.Bought> boughtList;

  public BoughtSeriesListAdapter(Context context) {
    timeBuilder = new StringBuilder();
    this.context = context;
  }

  /**
   * Stores the caller's list reference as is. Until one is set, the count is 0 and no row is
   * bound.
   */
  public void setBoughtList(List<BoughtSeriesEntity.Bought> boughtList) {
    this.boughtList = boughtList;
  }

  @Override
  public BoughtSeriesListViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    return new BoughtSeriesListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bought_series, parent, false));
  }

  @Override
  public void onBindViewHolder(BoughtSeriesListViewHolder holder, int position) {
    // `position` must be within the list set by `setBoughtList`. `getItemCount` keeps RecyclerView
    // inside that range.
    currentItem = boughtList.get(position);
    holder.txTitle.setText(currentItem.title);
    holder.txSubtitle.setText(currentItem.intro);
    // Shows the default icon until the banner loads, or in its place if the load fails.
    Glide.with(context)
        .load(currentItem.banner)
        .apply(new RequestOptions().placeholder(R.drawable.icon_default))
        .into(holder.ivCircle);
    // Clearing the shared builder first keeps text from an earlier row out of this one. The line
    // joins `purchase_time` and `invalid_time` with fixed labels.
    timeBuilder.setLength(0);
    holder.txTime.setText(timeBuilder.append(currentItem.purchase_time).append(" 购买 / ").append(currentItem.invalid_time).append(" 结束"));
  }

  @Override
  public int getItemCount() {
    return boughtList == null ? 0 : boughtList.size();
  }

  class BoughtSeriesListViewHolder extends RecyclerView.ViewHolder {
    TextView txTitle;
    TextView txSubtitle;
    ImageView ivCircle;
    TextView txTime;

    BoughtSeriesListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
