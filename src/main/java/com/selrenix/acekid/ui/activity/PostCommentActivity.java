/*
 * Screen for writing a comment, with a one-to-five-star rating, on a lesson in a series. The ids
 * come from the launching intent. Star taps set rate and redraw the stars, and each text change
 * updates the n/200 counter and the stored content. The commit button sends content, series id,
 * lesson id and rate to the presenter, and the success callback shows a toast and closes the
 * screen.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.contract.main.CommentView;
import app.presenter.CommentPresenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.entity.CommentEntity;

import java.util.concurrent.TimeUnit;

public class PostCommentActivity extends BaseActivity<CommentPresenter> implements CommentView,
		View.OnClickListener{
	
	ImageView ivRate1;
	ImageView ivRate2;
	ImageView ivRate3;
	ImageView ivRate4;
	ImageView ivRate5;
	EditText etComment;
	TextView txCommentLength;
	TextView txCommit;
	ImageView imgBack;
	/**
	 * The ids default to 0 when the intent lacks them. rate starts at 5, matching the five filled
	 * stars drawn at start.
	 */
	private int lessonID, seriesID, rate = 5;
	/**
	 * Latest comment text, refreshed by the text watcher and sent by postComment.
	 */
	private String content;
	
	@Override protected int getLayoutId() {
		return R.layout.activity_post_comment;
	}
	
	@Override protected CommentPresenter getPresenter() {
		return new CommentPresenter();
	}
	
	@Override protected void onViewCreated() {
		if (getIntent() == null){
			return;
		}
		lessonID = getIntent().getIntExtra("lesson_id", 0);
		seriesID = getIntent().getIntExtra("series_id", 0);
		initPostComment();
		
	}
	
	private void initPostComment() {
		lessonID = getIntent().getIntExtra("lesson_id", 0);
		seriesID = getIntent().getIntExtra("series_id", 0);
		ivRate1.setOnClickListener(this);
		ivRate2.setOnClickListener(this);
		ivRate3.setOnClickListener(this);
		ivRate4.setOnClickListener(this);
		ivRate5.setOnClickListener(this);
		// One builder is reused for every counter update and cleared each time; for example, 12
		// characters shows "12/200".
		StringBuilder sb = new StringBuilder();
		addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
				.subscribe(aVoid -> finish()));
		addToDisposable(RxView.clicks(txCommit).throttleFirst(2, TimeUnit.SECONDS)
				.subscribe(aVoid -> postComment()));
		// textChanges also emits once on subscribe, so the counter shows the starting length
		// before any typing.
		addToDisposable(RxTextView.textChanges(etComment)
				.subscribe(charSequence -> {
					sb.setLength(0);
					txCommentLength.setText(
							sb.append(etComment.getText().length()).append("/200").toString());
					content = etComment.getText().toString();
				}));
		ivRate1.setImageResource(R.drawable.icon_star);
		ivRate2.setImageResource(R.drawable.icon_star);
		ivRate3.setImageResource(R.drawable.icon_star);
		ivRate4.setImageResource(R.drawable.icon_star);
		ivRate5.setImageResource(R.drawable.icon_star);
	}
	
	private void postComment() {
		// Empty text is refused with a warning before anything is sent; the loading dialog shown
		// below is hidden again in postCommentDataSuccess.
		if (etComment.getText().length() <= 0){
			showMsg(getString(R.string.empty_warning));
			return;
		}
		if (presenter == null){
			return;
		}
		showLoadingDialog();
		presenter.postComment(content, seriesID, lessonID, rate, true);
	}
	
	@Override public void onClick(View v) {
		// Each star tap clears all five stars, sets rate to its number and refills stars 2 up to
		// that number; star 1 is filled after the switch for any star. For example, tapping star 3
		// gives rate 3 with stars 1 to 3 filled.
		switch (v.getId()){
			case R.id.iv_rate_1:
				reSetIcon();
				rate = 1;
				break;
			case R.id.iv_rate_2:
				reSetIcon();
				rate = 2;
				ivRate2.setImageResource(R.drawable.icon_star);
				break;
			case R.id.iv_rate_3:
				reSetIcon();
				rate = 3;
				ivRate3.setImageResource(R.drawable.icon_star);
				ivRate2.setImageResource(R.drawable.icon_star);
				break;
			case R.id.iv_rate_4:
				reSetIcon();
				rate = 4;
				ivRate4.setImageResource(R.drawable.icon_star);
				ivRate3.setImageResource(R.drawable.icon_star);
				ivRate2.setImageResource(R.drawable.icon_star);
				break;
			case R.id.iv_rate_5:
				reSetIcon();
				rate = 5;
				ivRate5.setImageResource(R.drawable.icon_star);
				ivRate4.setImageResource(R.drawable.icon_star);
				ivRate3.setImageResource(R.drawable.icon_star);
				ivRate2.setImageResource(R.drawable.icon_star);
				break;
			default:
				// Other views return here, so star 1 is not touched.
				return;
		}
		ivRate1.setImageResource(R.drawable.icon_star);
	}
	
	private void reSetIcon() {
		ivRate1.setImageResource(R.drawable.icon_star_default);
		ivRate2.setImageResource(R.drawable.icon_star_default);
		ivRate3.setImageResource(R.drawable.icon_star_default);
		ivRate4.setImageResource(R.drawable.icon_star_default);
		ivRate5.setImageResource(R.drawable.icon_star_default);
	}
	
	@Override public void postCommentDataSuccess(CommentEntity commentEntity) {
		hideLoadingDialog();
		showMsg(getString(R.string.post_comment_success));
		finish();
	}
	
}
