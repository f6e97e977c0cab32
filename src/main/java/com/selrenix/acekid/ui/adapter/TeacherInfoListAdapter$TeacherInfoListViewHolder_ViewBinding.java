/*
 * Binds the avatar, name and nation views of one teacher row into its view holder, and clears them
 * on unbind.
 */
package com.selrenix.acekid.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.CircleImageView;

public class TeacherInfoListAdapter$TeacherInfoListViewHolder_ViewBinding implements Unbinder {
  private TeacherInfoListAdapter.TeacherInfoListViewHolder target;

  /**
   * Each view is looked up by id and cast to the given class. A missing id or a wrong type throws
   * at bind time, with the quoted field name in the message.
   */
  public TeacherInfoListAdapter$TeacherInfoListViewHolder_ViewBinding(TeacherInfoListAdapter.TeacherInfoListViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nation = Utils.findRequiredViewAsType(source, R.id.nation, "field 'nation'", TextView.class);
  }

  /**
   * The target is dropped before its fields are nulled, so a second call fails the null check and
   * throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    TeacherInfoListAdapter.TeacherInfoListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.nation = null;
  }
}
