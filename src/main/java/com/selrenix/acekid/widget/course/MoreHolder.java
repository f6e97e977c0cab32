/*
 * Holds the title text and the get-more text of one row, both looked up once from its item view by
 * id.
 */
package com.selrenix.acekid.widget.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrenix.acekid.R;

public class MoreHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView moreText;

    public MoreHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tx_title);
        moreText = (TextView) itemView.findViewById(R.id.tx_get_more);
    }
}
