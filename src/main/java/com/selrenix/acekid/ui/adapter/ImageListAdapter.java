/*
 * Lists images in a RecyclerView, with each entity's type field choosing the row layout. Type 0
 * uses the body layout with BannerHolder, 1 uses the part layout with ThumbHolder, and 2 uses the
 * background layout with ImageHolder. Every row loads the entity's image_static field into its
 * image view through Glide. Each row is also tagged with an ImageTag holding the row type, the
 * entity id and its image field. A tapped row hands that tag to the StateListener after a
 * one-second debounce. setImages only stores the list, so the caller must refresh the adapter.
 */
package com.selrenix.acekid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.ImageListDataEntity;
import com.selrenix.acekid.widget.image.BannerHolder;
import com.selrenix.acekid.widget.image.ImageHolder;
import com.selrenix.acekid.widget.image.ThumbHolder;
import com.selrenix.acekid.widget.listener.StateListener;
import com.selrenix.acekid.widget.model.ImageTag;

import java.util.Calendar;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private long lastClickTime = 0;
    private Context context;
    private List<ImageListDataEntity.ImageEntity> images;
    /**
     * Holds the entity of the most recently bound row; it is read only within onBindViewHolder.
     */
    private ImageListDataEntity.ImageEntity currentImage;
    private StateListener listener;

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so getItemViewType is never called before setImages supplies
        // data.
        return images == null? 0: images.size();
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageListDataEntity.ImageEntity> images) {
        this.images = images;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type value is used directly as the RecyclerView view type, so it also
        // selects the layout in onCreateViewHolder.
        return images.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0, 1 and 2 create a holder, so entity types must stay within that range.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_body, parent, false);
            holder = new BannerHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_part, parent, false);
            holder = new ThumbHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_bg, parent, false);
            holder = new ImageHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentImage = images.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                BannerHolder bannerHolder = (BannerHolder) holder;
                // The row shows the image_static field, while the tag below carries the separate
                // image field for the click listener.
                Glide.with(context)
                        .load(currentImage.image_static)
                        .into(bannerHolder.image);
                bannerHolder.itemView.setOnClickListener(this);
                // The first ImageTag argument repeats the row type, so the listener can tell which
                // kind of row was tapped.
                bannerHolder.itemView.setTag(new ImageTag(0, currentImage.id, currentImage.image));
                break;
            case 1:
                ThumbHolder thumbHolder = (ThumbHolder) holder;
                Glide.with(context)
                        .load(currentImage.image_static)
                        .into(thumbHolder.image);
                thumbHolder.itemView.setOnClickListener(this);
                thumbHolder.itemView.setTag(new ImageTag(1, currentImage.id, currentImage.image));
                break;
            case 2:
                ImageHolder imageHolder = (ImageHolder) holder;
                Glide.with(context)
                        .load(currentImage.image_static)
                        .into(imageHolder.image);
                imageHolder.itemView.setOnClickListener(this);
                imageHolder.itemView.setTag(new ImageTag(2, currentImage.id, currentImage.image));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        long time = Calendar.getInstance().getTimeInMillis();
        // ignore repeated clicks within one second
        if (time - lastClickTime > 1000 && listener != null) {
            lastClickTime = time;
            listener.onStateChanged((ImageTag) v.getTag());
        }
    }
}
