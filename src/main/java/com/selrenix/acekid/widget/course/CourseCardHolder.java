/*
 * Caches the five views of one course item, found once when the holder is created, so an adapter
 * can fill them on every bind without searching the view tree again.
 */
package com.selrenix.acekid.widget.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenix.acekid.R;

public class CourseCardHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView sellCount;
    public TextView price;

    /**
     * Each lookup returns null when the inflated layout lacks that id.
     */
    public CourseCardHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_circle);
        title = (TextView) itemView.findViewById(R.id.tx_title);
        subtitle = (TextView) itemView.findViewById(R.id.tx_subtitle);
        sellCount = (TextView) itemView.findViewById(R.id.tx_sell);
        price = (TextView) itemView.findViewById(R.id.tx_price);
    }
}
