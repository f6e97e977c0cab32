/*
 * Holds one item's single image view, found by the image id that ImageHolder and ThumbHolder also
 * use.
 */
package com.selrenix.acekid.widget.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selrenix.acekid.R;

public class BannerHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public BannerHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
    }
}
