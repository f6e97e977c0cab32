/*
 * Holds one goods row's views for a RecyclerView; they are found by id once in the constructor and
 * exposed as public fields for the adapter to fill.
 */
package com.selrenix.acekid.widget.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.CircleImageView;

public class GoodsViewHolder extends RecyclerView.ViewHolder {
    public GoodsViewHolder(View view){
        super(view);

        // Unlike the card holders, this casts iv_circle to CircleImageView, so that view must have
        // that type.
        icon = (CircleImageView) view.findViewById(R.id.iv_circle);
        title = (TextView) view.findViewById(R.id.tx_title);
        subtitle = (TextView) view.findViewById(R.id.tx_subtitle);
        sell = (TextView) view.findViewById(R.id.tx_sell);
        price = (TextView) view.findViewById(R.id.tx_price);
        rate = (TextView) view.findViewById(R.id.tx_rate);
    }

    public CircleImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView sell;
    public TextView price;
    public TextView rate;
}
