/*
 * Wraps one item view and keeps its image view, looked up once by id; null if the layout lacks it.
 */
package com.selrenix.acekid.widget.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selrenix.acekid.R;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ImageHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
    }
}
