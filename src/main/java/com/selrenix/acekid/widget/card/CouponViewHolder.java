/*
 * Holds the views of one coupon row for a RecyclerView adapter. They are looked up by id once,
 * when the holder is created, so binding code can set them directly through the public fields.
 */
package com.selrenix.acekid.widget.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenix.acekid.R;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    public CouponViewHolder(View view){
        super(view);

        icon = (ImageView) view.findViewById(R.id.iv_circle);
        title = (TextView) view.findViewById(R.id.tx_title);
        subtitle = (TextView) view.findViewById(R.id.tx_subtitle);
        invalidTime = (TextView) view.findViewById(R.id.tx_invalid_time);

        // The gold, silver, copper and complete labels come from the same row layout; an id the
        // layout lacks leaves its field null.
        gold = (TextView) view.findViewById(R.id.gold);
        silver = (TextView) view.findViewById(R.id.silver);
        copper = (TextView) view.findViewById(R.id.copper);
        complete = (TextView) view.findViewById(R.id.complete);
    }

    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView invalidTime;

    public TextView gold;
    public TextView silver;
    public TextView copper;
    public TextView complete;
}
