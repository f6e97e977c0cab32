/*
 * Fills the twelve views of an order list row in OrderListAdapter.OrderListViewHolder from its
 * item layout by id. It nulls them again on unbind, so a holder no longer holds views after
 * release. The binding keeps only the holder it was built for, and one binding object supports a
 * single unbind.
 */
package com.selrenix.acekid.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class OrderListAdapter$OrderListViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.OrderListViewHolder target;

  /**
   * Takes the row root view passed to ButterKnife.bind in the holder's constructor. Every id must
   * exist in item_order with the stated type. Otherwise the lookup throws, naming the quoted
   * field, so the layout and the holder fields have to change together.
   */
  public OrderListAdapter$OrderListViewHolder_ViewBinding(OrderListAdapter.OrderListViewHolder target,
      View source) {
    this.target = target;

    target.txNamePhone = Utils.findRequiredViewAsType(source, R.id.tx_name_phone, "field 'txNamePhone'", TextView.class);
    target.txAddress = Utils.findRequiredViewAsType(source, R.id.tx_address, "field 'txAddress'", TextView.class);
    target.txOrderCode = Utils.findRequiredViewAsType(source, R.id.tx_order_code, "field 'txOrderCode'", TextView.class);
    target.txOrderTime = Utils.findRequiredViewAsType(source, R.id.tx_order_time, "field 'txOrderTime'", TextView.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.txSubtitle = Utils.findRequiredViewAsType(source, R.id.tx_subtitle, "field 'txSubtitle'", TextView.class);
    target.txPrice = Utils.findRequiredViewAsType(source, R.id.tx_price, "field 'txPrice'", TextView.class);
    target.txOldPrice = Utils.findRequiredViewAsType(source, R.id.tx_old_price, "field 'txOldPrice'", TextView.class);
    target.txCount = Utils.findRequiredViewAsType(source, R.id.tx_count, "field 'txCount'", TextView.class);
    target.txTotalPrice = Utils.findRequiredViewAsType(source, R.id.tx_total_price, "field 'txTotalPrice'", TextView.class);
    target.txCheckExpress = Utils.findRequiredViewAsType(source, R.id.tx_check_express, "field 'txCheckExpress'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderListViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException
    // rather than nulling an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txNamePhone = null;
    target.txAddress = null;
    target.txOrderCode = null;
    target.txOrderTime = null;
    target.ivGood = null;
    target.txTitle = null;
    target.txSubtitle = null;
    target.txPrice = null;
    target.txOldPrice = null;
    target.txCount = null;
    target.txTotalPrice = null;
    target.txCheckExpress = null;
  }
}
