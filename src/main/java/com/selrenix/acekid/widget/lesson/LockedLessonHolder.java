/*
 * Holds only the title view of a lesson row and tags its item view with an ItemTag whose first
 * flag is true, the one difference from LessonHolder's tag.
 */
package com.selrenix.acekid.widget.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.model.ItemTag;

public class LockedLessonHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public LockedLessonHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        itemView.setTag(new ItemTag(true, true, 0, ""));
    }
}
