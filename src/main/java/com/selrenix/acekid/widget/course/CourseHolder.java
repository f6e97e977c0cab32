/*
 * Keeps references to a course item's icon, title, subtitle, sell-count and price views; fields
 * and ids mirror the other course holders, and the fields are public for binding code to set
 * directly.
 */
package com.selrenix.acekid.widget.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenix.acekid.R;

public class CourseHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView sellCount;
    public TextView price;

    /**
     * Lookups run once per created holder.
     */
    public CourseHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_circle);
        title = (TextView) itemView.findViewById(R.id.tx_title);
        subtitle = (TextView) itemView.findViewById(R.id.tx_subtitle);
        sellCount = (TextView) itemView.findViewById(R.id.tx_sell);
        price = (TextView) itemView.findViewById(R.id.tx_price);
    }
}
