/*
 * Adapter that lists the teachers of a series, each row showing a portrait, name and country. The
 * caller hands in the list through `setInfoList`. RecyclerView then creates holders whose views
 * are bound by ButterKnife in the holder constructor, and fills each one in `onBindViewHolder`.
 */
package com.selrenix.acekid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.ButterKnife;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.SeriesDetailEntity;
import com.selrenix.acekid.widget.CircleImageView;

import java.util.List;

public class TeacherInfoListAdapter extends RecyclerView.Adapter<TeacherInfoListAdapter.TeacherInfoListViewHolder> {

  private Context context;
  private List<SeriesDetailEntity.TeacherInfo> infoList;

  public TeacherInfoListAdapter(Context context) {
    this.context = context;
  }

  /**
   * A null list counts as empty, so nothing is bound before `setInfoList` is called.
   */
  @Override
  public int getItemCount() {
    return infoList == null ? 0 : infoList.size();
  }

  @Override
  public TeacherInfoListViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    return new TeacherInfoListViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_teacher_info, parent, false)
    );
  }

  /**
   * Reads the teacher at `position`, which must lie within the current list. The portrait shows
   * the default avatar until it loads, or when it fails to load.
   */
  @Override
  public void onBindViewHolder(TeacherInfoListViewHolder holder, int position) {
    SeriesDetailEntity.TeacherInfo teacherInfo = infoList.get(position);
    Glide.with(context)
        .load(teacherInfo.portrait)
        .apply(new RequestOptions().placeholder(R.drawable.icon_default_avatar))
        .into(holder.avatar);
    holder.name.setText(teacherInfo.name);
    holder.nation.setText(teacherInfo.country);
  }

  /**
   * Keeps the caller's list reference. Changes to it are seen on the next count or bind.
   */
  public void setInfoList(List<SeriesDetailEntity.TeacherInfo> infoList) {
    this.infoList = infoList;
  }

  class TeacherInfoListViewHolder extends RecyclerView.ViewHolder {

    CircleImageView avatar;
    TextView name;
    TextView nation;

    /**
     * `ButterKnife.bind` fills `avatar`, `name` and `nation` from `itemView` before any bind call
     * reads them.
     */
    TeacherInfoListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
