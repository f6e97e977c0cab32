/*
 * Wraps a footer item view without looking up any child views.
 */
package com.selrenix.acekid.widget.review;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterHolder extends RecyclerView.ViewHolder {
    public FooterHolder(View itemView) {
        super(itemView);
    }
}
