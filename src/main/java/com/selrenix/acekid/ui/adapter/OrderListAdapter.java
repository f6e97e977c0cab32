/*
 * Shows a list of shop orders in a RecyclerView, one item_order row per entry. The list comes from
 * setData. onBindViewHolder copies an entry's title, prices, count, order code, time, consignee
 * and address into the row, and loads its banner image with Glide. Tapping a row's express link
 * passes the ExpressClickInfo stored as the view tag to the listener set with
 * setOnExpressClickListener, at most once per second.
 */
package com.selrenix.acekid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lib.app.core.util.ActivityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.ButterKnife;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.ShopOrderEntity;
import com.selrenix.acekid.widget.callback.event.ExpressClickInfo;
import com.selrenix.acekid.widget.callback.listener.OrderItemExpressClickListener;

import java.util.Calendar;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> implements
    View.OnClickListener {
  private List<ShopOrderEntity.OrderItem> items;
  private ShopOrderEntity.OrderItem currentItem;

  /**
   * One builder shared by all rows. It is emptied before each label, so text from one field never
   * carries over into the next.
   */
  private StringBuilder textBuilder;
  private Context context;
  /**
   * Time in ms of the last click passed to the listener. It starts at 0, so the first click always
   * passes.
   */
  private long lastClickTime = 0;
  private OrderItemExpressClickListener expressClickListener;

  public OrderListAdapter(Context context) {
    this.context = context;
    textBuilder = new StringBuilder();
  }

  /**
   * Stores the caller's list as is. The caller must notify the adapter after changing it.
   */
  public void setData(List<ShopOrderEntity.OrderItem> dataList) {
    items = dataList;
  }

  public void setOnExpressClickListener(OrderItemExpressClickListener onOrderItemExpressClickListener) {
    this.expressClickListener = onOrderItemExpressClickListener;
  }

  @Override
  public OrderListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_order, viewGroup, false);
    return new OrderListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(OrderListViewHolder orderListViewHolder, int position) {
    // The context is cast to Activity, so the adapter must be built with an Activity. No row is
    // filled once ActivityUtil reports that activity invalid.
    if (ActivityUtil.isInvalid((Activity) context)) return;

    currentItem = items.get(position);

    orderListViewHolder.txTitle.setText(currentItem.title);
    orderListViewHolder.txSubtitle.setText(currentItem.subtitle);

    textBuilder.setLength(0);
    // A price of 99 is shown as "¥99". The old price below uses the same pattern.
    orderListViewHolder.txPrice.setText(textBuilder.append("¥").append(currentItem.price));

    textBuilder.setLength(0);
    orderListViewHolder.txOldPrice.setText(textBuilder.append("¥").append(currentItem.old_price));
    // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the old price
    // is drawn crossed out.
    orderListViewHolder.txOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    textBuilder.setLength(0);
    // A commodity_count of 2 is shown as "x2".
    orderListViewHolder.txCount.setText(textBuilder.append("x").append(currentItem.commodity_count));

    textBuilder.setLength(0);
    orderListViewHolder.txTotalPrice.setText(textBuilder.append("¥").append(currentItem.payment_money));

    textBuilder.setLength(0);
    // The purchase code and payment time below each get a fixed Chinese label in front.
    orderListViewHolder.txOrderCode.setText(textBuilder.append("订单号：").append(currentItem.purchase_code));

    textBuilder.setLength(0);
    orderListViewHolder.txOrderTime.setText(textBuilder.append("创建时间：").append(currentItem.payment_time));

    Glide.with(context)
        .load(currentItem.banner)
        .apply(new RequestOptions().placeholder(R.drawable.icon_default))
        .into(orderListViewHolder.ivGood);

    textBuilder.setLength(0);
    // Consignee and mobile are joined by a full-width bar, for example "收货人：Li｜138…".
    orderListViewHolder.txNamePhone.setText(textBuilder
        .append("收货人：")
        .append(currentItem.consignee)
        .append("｜")
        .append(currentItem.mobile));

    orderListViewHolder.txAddress.setText(currentItem.detailed_address);

    orderListViewHolder.txCheckExpress.setOnClickListener(this);
    // The tag is reset on every bind, so a recycled row always reports its current item's id and
    // banner.
    orderListViewHolder.txCheckExpress.setTag(new ExpressClickInfo(currentItem.id, currentItem.banner));
  }

  @Override
  public int getItemCount() {
    // A list never set counts as empty.
    return items == null ? 0 : items.size();
  }

  @Override
  public void onClick(View v) {
    long mCurrentTime = Calendar.getInstance().getTimeInMillis();
    // Clicks within 1000 ms of the last one passed are dropped. For example, passes at t=5000 and
    // t=5800 give a gap of 800, so the second is dropped, while t=6100 passes. The time only
    // advances when a listener exists.
    if (mCurrentTime - lastClickTime > 1000) {
      if (expressClickListener != null) {
        lastClickTime = mCurrentTime;
        expressClickListener.OnExpressClick((ExpressClickInfo) v.getTag());
      }
    }

  }

  /**
   * The fields are filled by OrderListAdapter$OrderListViewHolder_ViewBinding when the constructor
   * calls ButterKnife.bind.
   */
  class OrderListViewHolder extends RecyclerView.ViewHolder {

    TextView txNamePhone;

    TextView txAddress;

    TextView txOrderCode;

    TextView txOrderTime;


    ImageView ivGood;

    TextView txTitle;

    TextView txSubtitle;

    TextView txPrice;

    TextView txOldPrice;

    TextView txCount;

    TextView txTotalPrice;

    TextView txCheckExpress;

    OrderListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
