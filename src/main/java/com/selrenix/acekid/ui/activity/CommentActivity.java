/*
 * Shows a paged list of comments for one series, with pull-to-refresh, and a dialog listing the
 * user's own comments. The series and lesson IDs come from the launching Intent. getCommentData
 * asks the presenter for page `page` of `per_page` items, and the presenter answers through
 * getCommentSuccess. That method appends the page to commentList and, for page 1, stores the
 * user's own comments in mineList. onRefresh and reload empty both lists and go back to page 1
 * before fetching again. The floating button opens PostCommentActivity with the same IDs, and
 * showMyCommentDialog renders mineList into a dialog 80% of the screen high.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;

import app.contract.main.CommentListView;
import app.presenter.CommentListPresenter;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;
import com.selrenix.acekid.entity.CommentListDataEntity;
import com.selrenix.acekid.ui.adapter.CommentListAdapter;
import com.selrenix.acekid.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentActivity extends BaseListActivity
        <CommentListPresenter> implements CommentListView, SwipeRefreshLayout.OnRefreshListener{
    ImageView imgBack;
    RecyclerView rv;
    FloatingActionButton fba;
    SwipeRefreshLayout swipeLayout;
    /**
     * Only passed on to PostCommentActivity; the comment request itself is keyed by seriesID.
     */
    private int lessonID;
    /**
     * Reused buffer for the composed label texts; each use resets its length to 0 first so the
     * previous label's text does not carry over.
     */
    private StringBuilder builder;
    /**
     * Row container inside the my-comments dialog; it stays null until initMyCommentDialog has
     * built the dialog.
     */
    private LinearLayout llComment;
    /**
     * Comments from every page loaded since the last refresh or reload; the adapter is handed this
     * same list on each response.
     */
    private List<CommentListDataEntity.Comment> commentList;
    /**
     * The user's own comments, filled only from page 1 responses and rendered into the dialog by
     * addData.
     */
    private List<CommentListDataEntity.Comment> mineList;
    /**
     * Created lazily on the first showMyCommentDialog call and reused on later calls.
     */
    private Dialog mDialog;
    int seriesID;
    int mLastVisibleItemPosition;
    /**
     * Page number sent to the presenter; it starts at 1 and is reset to 1 by onRefresh and reload.
     */
    int page = 1;
    int per_page = 10;
    /**
     * Set true when a page comes back shorter than per_page; only onRefresh sets it back to false.
     */
    boolean isLoadMore = false;
    /**
     * Created in initRecyclerView, which also gives it the CommentActionHandler listener.
     */
    CommentListAdapter seriesCommentListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected CommentListPresenter getPresenter() {
        return new CommentListPresenter();
    }


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Without an Intent this returns before any setup, so the lists, click handlers and first
        // request are all skipped.
        if(getIntent() == null) return;
        builder = new StringBuilder();
        // A missing extra defaults to 0 for either ID.
        lessonID = getIntent().getIntExtra("lesson_id", 0);
        seriesID = getIntent().getIntExtra("series_id", 0);
        commentList = new ArrayList<>();
        mineList = new ArrayList<>();
        initRecyclerView();
        // throttleFirst passes the first click and drops further clicks for two seconds, so a
        // double tap cannot finish twice or open PostCommentActivity twice.
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> finish()));
        addToDisposable(RxView.clicks(fba).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> postComment()));
        // First load: page is still 1 here, so this response also fills mineList.
        getCommentData();
    }


    @Override
    public void getCommentSuccess(CommentListDataEntity commentListDataEntity) {
        // Stops the pull-to-refresh spinner when this response answers a swipe.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        showNormal();
        // Appends the page rather than replacing the list. onRefresh and reload clear it first.
        commentList.addAll(commentListDataEntity.list);

        // Only page 1 contributes the user's own comments, so loading later pages does not add
        // them again.
        if(page == 1) {
            mineList.addAll(commentListDataEntity.mine);
        }
        // A page shorter than per_page, for example 7 of 10 items, makes the adapter's loading row
        // visible and sets isLoadMore; a full page of 10 leaves both as they were.
        if (commentListDataEntity.list.size() < per_page) {
            seriesCommentListAdapter.setLoadingVisible(true);
            isLoadMore = true;
        }
        // The adapter receives the whole accumulated list, the summary figures and this response's
        // own mine list, and is then redrawn in full.
        seriesCommentListAdapter.setData(commentList, commentListDataEntity.average_score,
                commentListDataEntity.five_count,
                commentListDataEntity.four_count, commentListDataEntity.mine);
        seriesCommentListAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView(){
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.dark_level_1));
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        seriesCommentListAdapter = new CommentListAdapter(this, false);
        rv.setAdapter(seriesCommentListAdapter);
        // Both helpers are given this activity to work with, rather than holding state of their
        // own.
        rv.addOnScrollListener(new CommentScrollListener(this));
        seriesCommentListAdapter.setListener(new CommentActionHandler(this));
    }

    /**
     * Passes both IDs on under the same extra keys this activity was started with.
     */
    final void postComment(){
        Intent intent = new Intent(this, PostCommentActivity.class);
        intent.putExtra("lesson_id", lessonID);
        intent.putExtra("series_id", seriesID);
        startActivity(intent);
    }

    /**
     * 添加评论列表数据
     */
    private void addData(){
        // Removes the rows from the previous showing, so each call rebuilds the list from mineList
        // without duplicates.
        llComment.removeAllViews();

        for(int i = 0; i < mineList.size(); i++){
            CommentListDataEntity.Comment comment = mineList.get(i);
            // Inflated with a null parent, so the item root's layout parameters are dropped and
            // the LinearLayout applies its defaults when addView runs.
            View child = LayoutInflater.from(this)
                    .inflate(R.layout.item_my_comments, null);
            CircleImageView civAvatar = child.findViewById(R.id.avatar);

            TextView txName = child.findViewById(R.id.name);
            TextView txTime = child.findViewById(R.id.time);
            TextView txComment = child.findViewById(R.id.content);
            TextView txLesson = child.findViewById(R.id.lesson_title);
            TextView txDuration = child.findViewById(R.id.study_time);
            ImageView ivRate = child.findViewById(R.id.rate_img);

            // The default avatar is shown as a placeholder while the portrait loads.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(comment.portrait);
            requestBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_default_avatar));
            requestBuilder.into(civAvatar);

            txName.setText(comment.name);
            txTime.setText(comment.created_at);
            txComment.setText(comment.content);
            builder.setLength(0);
            // A duration of 0 is written as "0"; any other value is appended as is, followed by h,
            // so 3 gives 学习时长:3h.
            txDuration.setText(builder.append("学习时长:").append(comment.duration == 0 ? "0":comment.duration).append("h"));
            builder.setLength(0);
            txLesson.setText(builder.append("来自:").append(comment.title));
            int rate = comment.rate;
            // Ratings 1 to 5 select the matching icon; any other value leaves the image that the
            // layout defines.
            if(rate == 1)
                ivRate.setImageResource(R.drawable.icon_rate_1);
            else if (rate == 2)
                ivRate.setImageResource(R.drawable.icon_rate_2);
            else if (rate == 3)
                ivRate.setImageResource(R.drawable.icon_rate_3);
            else if (rate == 4)
                ivRate.setImageResource(R.drawable.icon_rate_4);
            else if (rate == 5)
                ivRate.setImageResource(R.drawable.icon_rate_5);
            llComment.addView(child);
        }
    }

    /**
     * 初始化我的评论Dialog
     */
    private void initMyCommentDialog(){
        // The dialog and its close handler are built only once; later calls reuse both, so the
        // close subscription is not registered twice.
        if(mDialog == null){
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_layout_my_comments , null);
            mDialog.setContentView(view);
            llComment = mDialog.findViewById(R.id.ll_comment);
            TextView txClose = mDialog.findViewById(R.id.tx_dialog_close);
            addToDisposable(RxView.clicks(txClose).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if(mDialog.isShowing())
                            mDialog.dismiss();
                    }));
        }
    }

    /**
     * 显示Dialog
     */
    final void showMyCommentDialog(){
        // Order matters here: initMyCommentDialog must run before addData, because addData writes
        // into llComment, which is created with the dialog.
        initMyCommentDialog();
        addData();
        if(mDialog == null) return;
        // When the dialog is already visible, the rows were still rebuilt by addData above, and
        // the method returns here.
        if(mDialog.isShowing()) return;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if(window == null)
            return;
        // Starts from the window's current attributes, so only the width and the height are
        // overridden.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 80% of the screen height; for example, 2000 px gives 1600 px after the int
        // cast truncates.
        layoutParams.height = (int) (SystemUtils.getScreenHeight() * 0.8);
        // show() runs before setAttributes, so the size is applied to the window that is already
        // shown.
        mDialog.show();
        window.setAttributes(layoutParams);
    }


    @Override
    public void reload() {
        // Does nothing until both the presenter and the bound RecyclerView exist.
        if(presenter == null || rv == null) return;
        // The lists are cleared as in onRefresh, so page 1 does not add its items a second time.
        commentList.clear();
        mineList.clear();
        page = 1;
        getCommentData();
    }

    private void getCommentData(){
        if(presenter == null) return;
        showLoadingView();
        // The series ID is sent to the presenter as a string, together with the current page and
        // the page size.
        presenter.getComments(String.valueOf(seriesID), page, per_page, true);
    }


    @Override
    public void onRefresh() {
        commentList.clear();
        mineList.clear();
        page = 1;
        isLoadMore = false;
        seriesCommentListAdapter.setLoadingVisible(false);
        getCommentData();
    }
}
