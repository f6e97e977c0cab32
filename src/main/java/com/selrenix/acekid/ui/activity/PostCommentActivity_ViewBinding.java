/*
 * Binds PostCommentActivity's nine view fields to the layout views with the same ids, and releases
 * them in unbind. ButterKnife's findRequiredViewAsType throws an exception naming the field if an
 * id is missing or its view is not of the stated type. unbind can run only once, because it nulls
 * target first and a second call then throws IllegalStateException.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class PostCommentActivity_ViewBinding implements Unbinder {
	/**
	 * Held only so that unbind knows which activity's fields to clear.
	 */
	private PostCommentActivity target;
	
	public PostCommentActivity_ViewBinding(PostCommentActivity target, View source) {
		this.target = target;
		
		target.ivRate1 = Utils.findRequiredViewAsType(source, R.id.iv_rate_1, "field 'ivRate1'",
				ImageView.class);
		target.ivRate2 = Utils.findRequiredViewAsType(source, R.id.iv_rate_2, "field 'ivRate2'",
				ImageView.class);
		target.ivRate3 = Utils.findRequiredViewAsType(source, R.id.iv_rate_3, "field 'ivRate3'",
				ImageView.class);
		target.ivRate4 = Utils.findRequiredViewAsType(source, R.id.iv_rate_4, "field 'ivRate4'",
				ImageView.class);
		target.ivRate5 = Utils.findRequiredViewAsType(source, R.id.iv_rate_5, "field 'ivRate5'",
				ImageView.class);
		target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'",
				EditText.class);
		target.txCommentLength = Utils.findRequiredViewAsType(source, R.id.tx_comment_length,
				"field 'txCommentLength'", TextView.class);
		target.txCommit = Utils.findRequiredViewAsType(source, R.id.tx_commit, "field 'txCommit'",
				TextView.class);
		target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'",
				ImageView.class);
	}
	
	@Override
	public void unbind() {
		PostCommentActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Nulling every field drops the activity's references to the layout's views.
		target.ivRate1 = null;
		target.ivRate2 = null;
		target.ivRate3 = null;
		target.ivRate4 = null;
		target.ivRate5 = null;
		target.etComment = null;
		target.txCommentLength = null;
		target.txCommit = null;
		target.imgBack = null;
	}
}
