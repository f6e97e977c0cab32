/*
 * Holds the views of one review row: avatar, name, time, content, lesson title, study time and
 * rating image, found by the same ids MyCommentHolder uses for its comment block.
 */
package com.selrenix.acekid.widget.review;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.CircleImageView;

public class ReviewHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public TextView lessonTitleView;
    public TextView studyTimeView;
    public ImageView rateImageView;

    public ReviewHolder(View itemView) {
        super(itemView);
        // The avatar is cast to CircleImageView, so the layout must use that class for the avatar
        // id or construction throws.
        avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
        nameView = (TextView) itemView.findViewById(R.id.name);
        timeView = (TextView) itemView.findViewById(R.id.time);
        contentView = (TextView) itemView.findViewById(R.id.content);
        lessonTitleView = (TextView) itemView.findViewById(R.id.lesson_title);
        studyTimeView = (TextView) itemView.findViewById(R.id.study_time);
        rateImageView = (ImageView) itemView.findViewById(R.id.rate_img);
    }
}
