/*
 * Caches the rate text and two progress bars, fiveBar and fourBar, of one item, each looked up
 * once; only these two bars are held.
 */
package com.selrenix.acekid.widget.review;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrenix.acekid.R;

public class RatingHolder extends RecyclerView.ViewHolder {
    public TextView rateText;
    public ProgressBar fiveBar;
    public ProgressBar fourBar;

    public RatingHolder(View itemView) {
        super(itemView);
        rateText = (TextView) itemView.findViewById(R.id.tx_rate);
        fiveBar = (ProgressBar) itemView.findViewById(R.id.pb_five);
        fourBar = (ProgressBar) itemView.findViewById(R.id.pb_four);
    }
}
