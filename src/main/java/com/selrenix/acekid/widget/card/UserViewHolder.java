/*
 * Holds the views of one user row for a RecyclerView: an icon, title and subtitle, then an avatar,
 * name and info text. All are found by id once in the constructor and exposed as public fields.
 */
package com.selrenix.acekid.widget.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.CircleImageView;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public UserViewHolder(View view){
        super(view);

        icon = (ImageView) view.findViewById(R.id.iv_circle);
        title = (TextView) view.findViewById(R.id.tx_title);
        subtitle = (TextView) view.findViewById(R.id.tx_subtitle);
        // The layout's avatar view must be a CircleImageView, or this cast throws.
        avatar = (CircleImageView) view.findViewById(R.id.avatar);
        name = (TextView) view.findViewById(R.id.name);
        info = (TextView) view.findViewById(R.id.info);
    }

    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public CircleImageView avatar;
    public TextView name;
    public TextView info;
}
