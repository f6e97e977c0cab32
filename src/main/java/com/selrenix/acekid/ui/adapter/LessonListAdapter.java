/*
 * Lists a series' lessons in a RecyclerView. Type 1 rows are lesson cards showing a poster, title,
 * intro, trophy icon and lock overlay; type 2 rows show only a title. Binding expects each card's
 * itemView to already carry an ItemTag. It updates that tag's lock flag, id and lock message in
 * place rather than replacing it. A tapped card passes the tag to ClickListener.OnItemClick after
 * a one-second debounce. setLessons only stores the list, so the caller must refresh the adapter.
 */
package com.selrenix.acekid.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.LessonEntity;
import com.selrenix.acekid.widget.lesson.LessonHolder;
import com.selrenix.acekid.widget.lesson.LockedLessonHolder;
import com.selrenix.acekid.widget.listener.ClickListener;
import com.selrenix.acekid.widget.model.ItemTag;

import java.util.Calendar;
import java.util.List;

public class LessonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private long lastClickTime = 0;
    private Context context;
    /**
     * Created once from the constructor's context and reused for every holder.
     */
    private LayoutInflater inflater;
    private List<LessonEntity> lessons;
    /**
     * Holds the lesson for the row currently being bound; it is read only within onBindViewHolder.
     */
    private LessonEntity currentLesson;
    private ClickListener listener;

    public LessonListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so the other methods are not asked about positions before
        // setLessons.
        return lessons == null? 0 : lessons.size();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setLessons(List<LessonEntity> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int getItemViewType(int position) {
        // The lesson's type field is the view type directly; only 1 and 2 create holders in
        // onCreateViewHolder.
        return lessons.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_lesson, parent, false);
            holder = new LessonHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_lesson_title, parent, false);
            // Type 2 uses the title layout with LockedLessonHolder, and binding sets only its
            // title text.
            holder = new LockedLessonHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentLesson = lessons.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                LessonHolder lessonHolder = (LessonHolder) holder;
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(currentLesson.icon);
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_default);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(lessonHolder.posterView);
                lessonHolder.titleView.setText(currentLesson.title);
                lessonHolder.introView.setText(currentLesson.intro);
                // A trophy value of 3 maps to gold, 2 to silver and 1 to copper; any other value
                // gets the default icon. Every branch loads an image, so a recycled card never
                // keeps the previous lesson's trophy.
                if(currentLesson.trophy == 3) {
                    Glide.with(context)
                            .load(R.drawable.icon_gold)
                            .into(lessonHolder.trophyIcon);
                } else if (currentLesson.trophy == 2) {
                    Glide.with(context)
                            .load(R.drawable.icon_silver)
                            .into(lessonHolder.trophyIcon);
                } else if (currentLesson.trophy == 1) {
                    Glide.with(context)
                            .load(R.drawable.icon_copper)
                            .into(lessonHolder.trophyIcon);
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_jb_def)
                            .into(lessonHolder.trophyIcon);
                }

                // The existing tag object is rewritten on every bind, so a recycled card's tag
                // always describes the lesson now shown. onClick forwards that same object.
                lessonHolder.itemView.setOnClickListener(this);
                ((ItemTag) lessonHolder.itemView.getTag()).isLocked = currentLesson.is_locked;
                ((ItemTag) lessonHolder.itemView.getTag()).id = currentLesson.id;
                ((ItemTag) lessonHolder.itemView.getTag()).lockedMessage = currentLesson.locked_message;
                if (currentLesson.is_locked) {
                    lessonHolder.lockLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the lock overlay but keeps its space, so unlocked cards keep
                    // the same layout as locked ones.
                    lessonHolder.lockLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                LockedLessonHolder titleHolder = (LockedLessonHolder) holder;
                titleHolder.titleView.setText(currentLesson.title);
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
            listener.OnItemClick((ItemTag) v.getTag());
        }
    }
}
