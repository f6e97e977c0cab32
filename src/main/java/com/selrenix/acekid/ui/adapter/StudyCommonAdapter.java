/*
 * Binds study entities to a RecyclerView, choosing one of three row layouts from each entity's
 * type field: 0 shows a no-data row, 1 a row with title, gold, silver and copper values,
 * completion percentage, time range and cover, and 2 a row with lesson info plus a teacher avatar,
 * name and country. Each type 1 or 2 row gets a ProgressState tag and this adapter as its click
 * listener. onClick throttles clicks and passes the tag's values to the RatingListener given to
 * setOnItemClickListener.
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
import com.selrenix.acekid.entity.StudyCommonEntity;
import com.selrenix.acekid.widget.card.CouponViewHolder;
import com.selrenix.acekid.widget.card.EmptyViewHolder;
import com.selrenix.acekid.widget.card.UserViewHolder;
import com.selrenix.acekid.widget.listener.RatingListener;
import com.selrenix.acekid.widget.model.ProgressState;

import java.util.Calendar;
import java.util.List;

public class StudyCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<StudyCommonEntity> items;
    private LayoutInflater inflater;
    private RatingListener itemClickListener;
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click pass the
     * gap check.
     */
    private long lastClickTime = 0;
    /**
     * Shared by every bind to build label text, so each use resets its length to 0 first.
     */
    private StringBuilder infoBuilder;

    public StudyCommonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        infoBuilder = new StringBuilder();
    }

    @Override
    public int getItemCount() {
        // Zero until setData has been called, so the list shows no rows before data arrives.
        return items == null ? 0 : items.size();
    }


    public void setOnItemClickListener(RatingListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<StudyCommonEntity> list) {
        items = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own type value is the view type, and both onCreateViewHolder and
        // onBindViewHolder branch on it.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Type 1 uses the CouponViewHolder layout, type 2 the UserViewHolder layout and type 0 the
        // empty-state layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_study_grid_one_mine, parent, false);
            holder = new CouponViewHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_study_grid_one_expand, parent, false);
            holder = new UserViewHolder(view);
        } else if (viewType == 0) {
            view = inflater.inflate(R.layout.item_study_no_data, parent, false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudyCommonEntity entity = items.get(position);
        // Type 0 rows match neither branch below, so the empty-state view stays as inflated.
        int type = getItemViewType(position);
        if (type == 1) {
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.title.setText(entity.title);
            couponHolder.subtitle.setText(entity.intro);
            couponHolder.gold.setText(entity.gold);
            couponHolder.silver.setText(entity.silver);
            couponHolder.copper.setText(entity.copper);
            // Clears text left by an earlier bind before building the completion label.
            infoBuilder.setLength(0);
            // complete_proportion is a fraction scaled to a percent: 0.25 becomes 25.0 and the
            // label reads 25.0%.
            couponHolder.complete
                    .setText(infoBuilder.append(entity.complete_proportion * 100.0F).append("%"));
            infoBuilder.setLength(0);
            // Joins start_time and end_time, each followed by fixed Chinese label text.
            couponHolder.invalidTime.setText(infoBuilder.append(entity.start_time)
                    .append(" 开始 / ")
                    .append(entity.end_time)
                    .append(" 结束"));
            // Glide shows icon_default until the lesson icon has loaded into the row's icon view.
            RequestBuilder<Drawable> coverBuilder = Glide.with(context)
                    .load(entity.lesson_icon);
            coverBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_default));
            coverBuilder.into(couponHolder.icon);
            couponHolder.itemView.setOnClickListener(this);
            // Marks type 1 rows with true plus their series and teacher ids; onClick reads this
            // tag back.
            couponHolder.itemView.setTag(new ProgressState(true,
                    entity.series_id,
                    entity.teacher_id));
        } else if (type == 2) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            userHolder.title.setText(entity.title);
            userHolder.subtitle.setText(entity.lesson_intro);
            RequestBuilder<Drawable> iconBuilder = Glide.with(context)
                    .load(entity.icon);
            iconBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_default));
            iconBuilder.into(userHolder.icon);
            userHolder.itemView.setOnClickListener(this);
            // Same tag shape as type 1 but with false, so the listener can tell the two row kinds
            // apart.
            userHolder.itemView.setTag(new ProgressState(false,
                    entity.series_id,
                    entity.teacher_id));
            RequestBuilder<Drawable> avatarBuilder = Glide.with(context)
                    .load(entity.portrait);
            avatarBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_default_avatar));
            avatarBuilder.into(userHolder.avatar);
            userHolder.name.setText(entity.name);
            infoBuilder.setLength(0);
            userHolder.info.setText(
                    infoBuilder
                            .append(entity.country)
                            .append("/")
                            .append(entity.teacher_intro));
        }
    }

    @Override
    public void onClick(View view) {
        // A click counts only if a listener is set and more than 1000 ms have passed since the
        // last accepted one: clicks at 5000 and 5600 ms fire once, and a third at 6100 ms fires
        // again because only accepted clicks move lastClickTime.
        long curTime = Calendar.getInstance().getTimeInMillis();
        if (curTime - lastClickTime > 1000 && itemClickListener != null) {
            lastClickTime = curTime;
            // Only type 1 and 2 rows get this listener, and both also get a ProgressState tag, so
            // the cast holds.
            ProgressState state = (ProgressState) view.getTag();
            itemClickListener.onSeriesClick(state.isBought, state.seriesId, state.teacherId);
        }
    }
}
