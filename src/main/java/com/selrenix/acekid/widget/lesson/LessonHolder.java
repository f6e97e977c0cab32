/*
 * Tags its item view with an ItemTag that differs from LockedLessonHolder's only in the first
 * flag, so code reading the tag can tell the two row kinds apart.
 */
package com.selrenix.acekid.widget.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.model.ItemTag;

/**
 * Lesson row with poster, title, intro, trophy and lock views; the constructor sets its ItemTag.
 */
public class LessonHolder extends RecyclerView.ViewHolder {
    public ImageView posterView;
    public TextView titleView;
    public TextView introView;
    public ImageView trophyIcon;
    public RelativeLayout lockLayout;

    public LessonHolder(View itemView) {
        super(itemView);
        posterView = (ImageView) itemView.findViewById(R.id.cv_lesson_poster);
        titleView = (TextView) itemView.findViewById(R.id.title);
        introView = (TextView) itemView.findViewById(R.id.intro);
        trophyIcon = (ImageView) itemView.findViewById(R.id.jb);
        lockLayout = (RelativeLayout) itemView.findViewById(R.id.rl_lock);
        // The tag is set once here rather than on bind, so every reuse of this holder keeps these
        // values unless binding code replaces the tag.
        itemView.setTag(new ItemTag(false, true, 0, ""));
    }
}
