/*
 * Adapter for a discovery feed that mixes course rows in four layouts with section headers that
 * carry a "more" link. Each entity's own `type` field picks both the layout and the holder class.
 * Clicks on course rows and on "more" links all go to one `onClick`, which reads the view's tag
 * and calls the `SelectListener`. The listener and list are set from outside, and `current` plus
 * one `StringBuilder` are shared by all bind calls.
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
import com.selrenix.acekid.entity.DiscoverySeriesEntity;
import com.selrenix.acekid.widget.course.CourseCardHolder;
import com.selrenix.acekid.widget.course.CourseGridHolder;
import com.selrenix.acekid.widget.course.CourseHolder;
import com.selrenix.acekid.widget.course.CourseListHolder;
import com.selrenix.acekid.widget.course.MoreHolder;
import com.selrenix.acekid.widget.listener.SelectListener;
import com.selrenix.acekid.widget.model.CheckedPosition;
import com.selrenix.acekid.widget.model.LevelInfo;

import java.util.Calendar;
import java.util.List;

public class DiscoverySeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener {

  /**
   * These values must match the `type` numbers carried by `DiscoverySeriesEntity`, since
   * `getItemViewType` returns that field unchanged.
   */
  private static final int TYPE_SERIES_1 = 1;
  private static final int TYPE_SERIES_2 = 2;
  private static final int TYPE_SERIES_3 = 3;
  private static final int TYPE_SERIES_4 = 4;
  private static final int TYPE_SERIES_5 = 5;

  /**
   * May stay null. Clicks are then ignored, and `lastClickTime` is not updated.
   */
  private SelectListener listener;
  private List<DiscoverySeriesEntity> seriesList;
  private LayoutInflater inflater;
  private Context context;

  private DiscoverySeriesEntity current;
  private StringBuilder textBuilder;

  public DiscoverySeriesAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    textBuilder = new StringBuilder();
  }

  @Override
  public int getItemCount() {
    return seriesList == null ? 0 : seriesList.size();
  }

  public void setListener(SelectListener listener) {
    this.listener = listener;
  }

  public void setSeriesList(List<DiscoverySeriesEntity> seriesList) {
    this.seriesList = seriesList;
  }

  /**
   * No mapping is applied: an entity whose type is 2 is created and bound as a `CourseGridHolder`.
   */
  @Override
  public int getItemViewType(int position) {
    return seriesList.get(position).type;
  }

  /**
   * Types 1–4 inflate course layouts (one, two or three grid columns, or a list card). Type 5
   * inflates a section title with a "more" link.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;

    View inflate;
    if (viewType == TYPE_SERIES_3) {
      inflate = inflater.inflate(R.layout.item_disc_grid_three, parent, false);
      holder = new CourseListHolder(inflate);

    } else if (viewType == TYPE_SERIES_2) {
      inflate = inflater.inflate(R.layout.item_disc_grid_two, parent, false);
      holder = new CourseGridHolder(inflate);

    } else if (viewType == TYPE_SERIES_1) {
      inflate = inflater.inflate(R.layout.item_disc_grid_one, parent, false);
      holder = new CourseHolder(inflate);

    } else if (viewType == TYPE_SERIES_4) {
      inflate = inflater.inflate(R.layout.item_disc_list, parent, false);
      holder = new CourseCardHolder(inflate);

    } else if (viewType == TYPE_SERIES_5) {
      inflate = inflater.inflate(R.layout.item_disc_title, parent, false);
      holder = new MoreHolder(inflate);
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    current = seriesList.get(position);
    // The shared builder is cleared before and after the sales line, so each row's "sales + label"
    // text starts empty.
    textBuilder.setLength(0);
    int viewType = getItemViewType(position);

    if (viewType == TYPE_SERIES_1) {
      CourseHolder courseHolder = (CourseHolder) holder;
      courseHolder.title.setText(current.title);
      courseHolder.subtitle.setText(current.intro);
      courseHolder.sellCount.setText(textBuilder.append(current.sales).append("人付款"));
      textBuilder.setLength(0);
      courseHolder.price.setText(current.price);
      Glide.with(context)
          .load(current.poster)
          .apply(new RequestOptions().placeholder(R.drawable.icon_default))
          .into(courseHolder.icon);
      // The row itself is the click target. Its tag carries the series id and `expect` value that
      // `onClick` passes to `OnItemClick`.
      courseHolder.itemView.setOnClickListener(this);
      courseHolder.itemView
          .setTag(new CheckedPosition(current.series_id, current.expect));

    } else if (viewType == TYPE_SERIES_2) {
      CourseGridHolder gridHolder = (CourseGridHolder) holder;
      gridHolder.title.setText(current.title);
      gridHolder.subtitle.setText(current.intro);
      gridHolder.sellCount.setText(textBuilder.append(current.sales).append("人付款"));
      textBuilder.setLength(0);
      gridHolder.price.setText(current.price);
      Glide.with(context)
          .load(current.poster)
          .apply(new RequestOptions().placeholder(R.drawable.icon_default))
          .into(gridHolder.icon);
      gridHolder.itemView.setOnClickListener(this);
      gridHolder.itemView
          .setTag(new CheckedPosition(current.series_id, current.expect));

    } else if (viewType == TYPE_SERIES_3) {
      CourseListHolder listHolder = (CourseListHolder) holder;
      listHolder.title.setText(current.title);
      listHolder.subtitle.setText(current.intro);
      listHolder.sellCount.setText(textBuilder.append(current.sales).append("人付款"));
      textBuilder.setLength(0);
      listHolder.price.setText(current.price);
      Glide.with(context)
          .load(current.poster)
          .apply(new RequestOptions().placeholder(R.drawable.icon_default))
          .into(listHolder.icon);
      listHolder.itemView.setOnClickListener(this);
      listHolder.itemView
          .setTag(new CheckedPosition(current.series_id, current.expect));

    } else if (viewType == TYPE_SERIES_4) {
      CourseCardHolder cardHolder = (CourseCardHolder) holder;
      cardHolder.title.setText(current.title);
      cardHolder.subtitle.setText(current.intro);
      cardHolder.sellCount.setText(textBuilder.append(current.sales).append("人付款"));
      textBuilder.setLength(0);
      cardHolder.price.setText(current.price);
      Glide.with(context)
          .load(current.poster)
          .apply(new RequestOptions().placeholder(R.drawable.icon_default))
          .into(cardHolder.icon);
      cardHolder.itemView.setOnClickListener(this);
      cardHolder.itemView
          .setTag(new CheckedPosition(current.series_id, current.expect));

    } else if (viewType == TYPE_SERIES_5) {
      // Only the "more" text is clickable in a header. Its tag holds the group id that `onClick`
      // passes to `onSelect`.
      MoreHolder moreHolder = (MoreHolder) holder;
      moreHolder.titleView.setText(current.title);
      moreHolder.moreText.setOnClickListener(this);
      moreHolder.moreText.setTag(new LevelInfo(current.group_id));
    }
  }

  /**
   * Time of the last accepted click, in milliseconds. It starts at 0, so the first click always
   * passes the gap check.
   */
  private long lastClickTime = 0;

  /**
   * Ignores any click within 1000 ms of the last accepted one, across all rows and headers.
   * Example: an accepted click at 5000 followed by one at 5800 gives a gap of 800, so the second
   * is dropped, and a click at 6100 still counts from 5000. Tags of other types are ignored after
   * the time is recorded.
   */
  @Override
  public void onClick(View v) {
    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
    if (currentTimeMillis - lastClickTime > 1000 && listener != null) {
      lastClickTime = currentTimeMillis;
      if (v.getTag() instanceof LevelInfo) {
        listener.onSelect(((LevelInfo) v.getTag()).groupId);
      } else if (v.getTag() instanceof CheckedPosition) {
        listener.OnItemClick(((CheckedPosition) v.getTag()).seriesId, ((CheckedPosition) v.getTag()).expect);
      }
    }
  }
}
