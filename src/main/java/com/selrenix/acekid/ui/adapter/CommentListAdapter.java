/*
 * Shows a course's reviews in a RecyclerView as a fixed sequence of rows. A score summary comes
 * first, then (in full mode only) the user's own review or a prompt to write one, then a title
 * row, then one row per review, then a loading footer. getItemViewType maps positions to row
 * types, and onCreateViewHolder and onBindViewHolder both follow that mapping. The index offset
 * used to pick a review must stay in step with it. setData supplies the lists and counts before
 * rows are bound. Clicks on the own-review row go through a one-second debounce in onClick, which
 * reads the view's string tag to choose between the two ExpandListener callbacks.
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

import app.util.media.PreferenceHelper;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.CommentListDataEntity;
import com.selrenix.acekid.widget.adapter.loading.LoadingHolder;
import com.selrenix.acekid.widget.listener.ExpandListener;
import com.selrenix.acekid.widget.review.FooterHolder;
import com.selrenix.acekid.widget.review.MyCommentHolder;
import com.selrenix.acekid.widget.review.RatingHolder;
import com.selrenix.acekid.widget.review.ReviewHolder;

import java.util.Calendar;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Wall-clock time in milliseconds of the last click that reached the listener; onClick
     * compares new clicks against it.
     */
    private long lastClickTime = 0;
    /**
     * When true, the footer shows hintView and hides progressView; when false it shows the
     * spinner-style progressView instead.
     */
    private boolean loadingVisible = false;
    /**
     * Fixed at construction: compact mode drops the own-review row, so every later row sits one
     * position higher.
     */
    private boolean compact;
    private Context context;
    /**
     * Shared by every text label built during binding; each use starts with setLength(0) so text
     * from the previous label does not carry over.
     */
    private StringBuilder builder;
    private ExpandListener listener;
    /**
     * The counts arrive as int in setData but are kept as float, so the ratio division in binding
     * is floating-point rather than integer division that would truncate to 0.
     */
    private float score;
    private float positiveCount;
    private float negativeCount;
    private List<CommentListDataEntity.Comment> comments;
    private List<CommentListDataEntity.Comment> myComments;

    public CommentListAdapter(Context context, boolean compact) {
        this.context = context;
        builder = new StringBuilder();
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        // The added rows are score, title and footer (3) in compact mode, plus the own-review row
        // (4) in full mode. For example, 5 reviews give 8 rows compact or 9 full. With a null list
        // there are no rows at all, not even the summary or footer.
        return compact? (comments == null? 0: comments.size() + 3): (comments == null? 0: comments.size() + 4);
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the references and values; nothing here notifies the RecyclerView, so the caller
     * must trigger the refresh. In full mode myComments must be non-null, because binding position
     * 1 calls size() on it.
     */
    public void setData(List<CommentListDataEntity.Comment> comments, float score, int positiveCount, int negativeCount, List<CommentListDataEntity.Comment> myComments) {
        this.comments = comments;
        this.myComments = myComments;
        this.score = score;
        this.positiveCount = positiveCount;
        this.negativeCount = negativeCount;
    }

    // 1: total score, 2: own comment, 3: title, 4: loading footer, 5: comment
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the score summary, whatever the mode.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            // Compact mode has no own-review row, so its title moves up to position 1.
            return compact? 3: 2;
        } else if (position == 2 && getItemCount() > 3) {
            return compact? 5: 3;
        } else if (position == getItemCount() - 1) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only type 4 reaches the final else, so it gets the loading footer.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_total_score, parent, false);
            return new RatingHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_comment, parent, false);
            return new MyCommentHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_title, parent, false);
            // The title row is built with FooterHolder; binding has no case for type 3, so the row
            // shows only what its layout inflates.
            return new FooterHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            return new ReviewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            return new LoadingHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Substituted when a review's duration is 0, so the study-time label still shows a number
        // before the h suffix.
        String defDuration = "0";
        switch (type) {
            case 1:
                RatingHolder ratingHolder = (RatingHolder) holder;
                ratingHolder.rateText.setText(String.valueOf(score));
                float ratioPostive;
                float ratioNegative;
                // If both counts were zero, the float division would be 0/0, which is NaN. This
                // branch sets both ratios to 0 instead, leaving both bars empty.
                if (positiveCount ==0 && negativeCount ==0) {
                    ratioPostive = 0;
                    ratioNegative = 0;
                } else {
                    // Example: 3 positive and 1 negative give 0.75 and 0.25. These become progress
                    // values 75 and 25. With 2 and 1, the cast truncates 66.6 to 66.
                    ratioPostive = positiveCount /(positiveCount + negativeCount);
                    ratioNegative = negativeCount /(positiveCount + negativeCount);
                }
                ratingHolder.fiveBar.setProgress((int)(100 * ratioPostive));
                ratingHolder.fourBar.setProgress((int)(100 * ratioNegative));
                break;
            case 2:
                MyCommentHolder myCommentHolder = (MyCommentHolder) holder;
                // An empty list means the user has no review yet, so the row shows the write
                // prompt instead of the review layout.
                if (myComments.size() == 0) {
                    myCommentHolder.writeCommentLayout.setVisibility(View.VISIBLE);
                    myCommentHolder.myCommentLayout.setVisibility(View.GONE);
                    myCommentHolder.checkAllLayout.setVisibility(View.GONE);
                    // The prompt avatar comes from the user_avatar preference key rather than from
                    // the review data; Glide shows the default avatar placeholder while it loads.
                    String userAvatar = PreferenceHelper.getInstance().getString("user_avatar", "");
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(userAvatar);
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_default_avatar);
                    requestBuilder.apply(requestOptions);
                    requestBuilder.into(myCommentHolder.avatarView);
                    // Tag "0" makes onClick call onExpand, so tapping anywhere on the prompt row
                    // triggers it.
                    myCommentHolder.itemView.setOnClickListener(this);
                    myCommentHolder.itemView.setTag("0");
                    // A recycled holder last bound to an existing review would otherwise keep its
                    // check-all click handler.
                    myCommentHolder.checkAllLayout.setOnClickListener(null);
                } else {
                    myCommentHolder.writeCommentLayout.setVisibility(View.GONE);
                    myCommentHolder.myCommentLayout.setVisibility(View.VISIBLE);
                    myCommentHolder.checkAllLayout.setVisibility(View.VISIBLE);
                    // Only the first entry of myComments is ever displayed.
                    CommentListDataEntity.Comment myComment = myComments.get(0);
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(myComment.portrait);
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_default_avatar);
                    requestBuilder.apply(requestOptions);
                    requestBuilder.into(myCommentHolder.commentAvatarView);

                    myCommentHolder.nameView.setText(myComment.name);
                    myCommentHolder.timeView.setText(myComment.created_at);
                    myCommentHolder.contentView.setText(myComment.content);
                    builder.setLength(0);
                    myCommentHolder.studyTimeView.setText(builder.append("学习时长:")
                            .append(myComment.duration != 0 ? myComment.duration : defDuration)
                            .append("h"));
                    if(myComment.rate == 1) {
                        myCommentHolder.rateImageView.setImageResource(R.drawable.icon_rate_1);
                    } else if (myComment.rate == 2) {
                        myCommentHolder.rateImageView.setImageResource(R.drawable.icon_rate_2);
                    } else if (myComment.rate == 3) {
                        myCommentHolder.rateImageView.setImageResource(R.drawable.icon_rate_3);
                    } else if (myComment.rate == 4) {
                        myCommentHolder.rateImageView.setImageResource(R.drawable.icon_rate_4);
                    } else if (myComment.rate == 5) {
                        myCommentHolder.rateImageView.setImageResource(R.drawable.icon_rate_5);
                    }
                    builder.setLength(0);
                    myCommentHolder.lessonTitleView.setText(builder.append("来自:").append(myComment.title));
                    // A holder first bound to the write-comment prompt keeps that row listener
                    // unless it is cleared here.
                    myCommentHolder.itemView.setOnClickListener(null);
                    // Tag "1" makes onClick call onCollapse, and only the check-all area responds
                    // in this state.
                    myCommentHolder.checkAllLayout.setOnClickListener(this);
                    myCommentHolder.checkAllLayout.setTag("1");
                }
                break;
            case 4:
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                // The flag's meaning is the opposite of the name's first reading: true hides the
                // progress view and shows the hint.
                if (loadingVisible) {
                    loadingHolder.progressView.setVisibility(View.GONE);
                    loadingHolder.hintView.setVisibility(View.VISIBLE);
                } else {
                    loadingHolder.progressView.setVisibility(View.VISIBLE);
                    loadingHolder.hintView.setVisibility(View.GONE);
                }
                break;
            case 5:
                CommentListDataEntity.Comment comment;
                if (compact) {
                    // The offset equals the number of rows above the first review: 2 in compact
                    // mode (score, title) and 3 in full mode. Example: full-mode position 5 shows
                    // comments.get(2).
                    comment = comments.get(position - 2);
                } else {
                    comment = comments.get(position - 3);
                }
                ReviewHolder reviewHolder = (ReviewHolder) holder;
                // Each review row loads its own portrait URL, with the default avatar as
                // placeholder while loading.
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(comment.portrait);
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_default_avatar);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(reviewHolder.avatarView);

                reviewHolder.nameView.setText(comment.name);
                reviewHolder.timeView.setText(comment.created_at);
                reviewHolder.contentView.setText(comment.content);
                builder.setLength(0);
                reviewHolder.studyTimeView.setText(builder.append("学习时长:")
                        .append(comment.duration != 0 ? comment.duration : defDuration)
                        .append("h"));
                if(comment.rate == 1) {
                    reviewHolder.rateImageView.setImageResource(R.drawable.icon_rate_1);
                } else if (comment.rate == 2) {
                    reviewHolder.rateImageView.setImageResource(R.drawable.icon_rate_2);
                } else if (comment.rate == 3) {
                    reviewHolder.rateImageView.setImageResource(R.drawable.icon_rate_3);
                } else if (comment.rate == 4) {
                    reviewHolder.rateImageView.setImageResource(R.drawable.icon_rate_4);
                } else if (comment.rate == 5) {
                    reviewHolder.rateImageView.setImageResource(R.drawable.icon_rate_5);
                }
                builder.setLength(0);
                reviewHolder.lessonTitleView.setText(builder.append("来自:").append(comment.title));
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the flag; the footer changes the next time its row is bound, so the caller must
     * refresh that row.
     */
    public void setLoadingVisible(boolean visible) {
        loadingVisible = visible;
    }

    @Override
    public void onClick(View v) {
        // Uses wall-clock time, so a change to the device clock can shorten or stretch the
        // debounce window.
        long time = Calendar.getInstance().getTimeInMillis();
        // ignore repeated clicks within one second
        if (time - lastClickTime > 1000) {
            if (listener != null) {
                // The window restarts only when a listener exists, so clicks made before
                // setListener do not suppress later ones.
                lastClickTime = time;
                // The views wired to this handler carry only the string tags "0" and "1", set
                // during binding.
                if (v.getTag().equals("0")) {
                    listener.onExpand();
                } else if (v.getTag().equals("1")) {
                    listener.onCollapse();
                }
            }
        }
    }
}
