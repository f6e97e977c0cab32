/*
 * Binds LessonEntity rows into item_lesson views for a RecyclerView. setData keeps the list by
 * reference and does not notify, so the caller must notify the adapter after swapping data, and a
 * null list gives zero rows. A tap on a row goes to the listener from setOnItemClickListener, with
 * the holder's current adapter position.
 */
package com.selrenix.acekid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.LessonEntity;
import com.selrenix.acekid.widget.callback.listener.OnItemClickListener;
import com.selrenix.acekid.widget.lesson.LessonHolder;

import java.util.List;

/**
 * Lesson rows of an audio (type 4) or video (type 3) series; the row's icon tells which.
 */
public class MediaListAdapter extends RecyclerView.Adapter<LessonHolder> {
    private Context context;
    private List<LessonEntity> lessons;
    private OnItemClickListener listener;

    public MediaListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<LessonEntity> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int getItemCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonHolder(LayoutInflater.from(context).inflate(R.layout.item_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        LessonEntity lesson = lessons.get(position);
        Glide.with(context).load(lesson.icon)
                .apply(new RequestOptions().placeholder(R.drawable.icon_default))
                .into(holder.posterView);
        holder.titleView.setText(lesson.title);
        holder.introView.setText(lesson.intro);
        // Type 3 gets the video icon, and every other type, 4 included, gets the audio icon.
        holder.trophyIcon.setImageResource(lesson.type == 3 ? R.drawable.icon_video_play : R.drawable.icon_audio_play);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time instead of using the bound position, so it
                // stays correct after rows move, and it can be RecyclerView.NO_POSITION (-1) while
                // a layout is pending.
                listener.OnItemClick(holder.getAdapterPosition());
            }
        });
    }
}
