/*
 * Wraps a row view without looking up any child views to bind.
 */
package com.selrenix.acekid.widget.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view){
        super(view);
    }
}
