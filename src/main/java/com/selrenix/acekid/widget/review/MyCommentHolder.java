/*
 * Caches the views of the user's own review row: layouts to check all reviews and to write one,
 * plus a comment block with two avatars, name, time, content, lesson title, study time and rating
 * image. Apart from the extra comment avatar, container and the two layouts, the ids match
 * ReviewHolder's, so the same binding steps can fill both.
 */
package com.selrenix.acekid.widget.review;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.CircleImageView;

public class MyCommentHolder extends RecyclerView.ViewHolder {
    public LinearLayout checkAllLayout;
    public LinearLayout writeCommentLayout;

    public CircleImageView avatarView;
    public CircleImageView commentAvatarView;
    public RelativeLayout myCommentLayout;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public TextView lessonTitleView;
    public TextView studyTimeView;
    public ImageView rateImageView;

    public MyCommentHolder(View itemView) {
        super(itemView);

        // The two link layouts come first; a layout lacking either id leaves that field null.
        checkAllLayout = (LinearLayout) itemView.findViewById(R.id.ll_check_all);
        writeCommentLayout = (LinearLayout) itemView.findViewById(R.id.ll_write_comment);

        // Container of the comment block; the views below are still looked up from the whole item
        // view, not from inside it.
        myCommentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_my_comment);
        avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
        commentAvatarView = (CircleImageView) itemView.findViewById(R.id.comment_avatar);
        nameView = (TextView) itemView.findViewById(R.id.name);
        timeView = (TextView) itemView.findViewById(R.id.time);
        contentView = (TextView) itemView.findViewById(R.id.content);
        lessonTitleView = (TextView) itemView.findViewById(R.id.lesson_title);
        studyTimeView = (TextView) itemView.findViewById(R.id.study_time);
        rateImageView = (ImageView) itemView.findViewById(R.id.rate_img);
    }
}
