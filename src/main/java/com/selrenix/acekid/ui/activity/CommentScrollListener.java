/*
 * Pages CommentActivity's comment list by reading and writing the activity's fields. On every
 * scroll-state change it records the last visible position. When scrolling settles on the final
 * row and isLoadMore is false, it increments page and asks the presenter for that page with the
 * series id and per_page.
 */
package com.selrenix.acekid.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next comment page once scrolling stops with the last row in view and more pages
 * remain.
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {

    final CommentActivity activity;

    CommentScrollListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            activity.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // Example: with 20 items the last row is position 19, so 19 + 1 == 20 passes and a page
        // loads, while a last visible position of 18 does not.
        if (activity.seriesCommentListAdapter != null &&
                newState == RecyclerView.SCROLL_STATE_IDLE &&
                activity.mLastVisibleItemPosition + 1 == activity.seriesCommentListAdapter.getItemCount() &&
                !activity.isLoadMore) {

            if (activity.presenter == null) return;
            activity.page = activity.page + 1;
            activity.presenter.getComments(String.valueOf(activity.seriesID), activity.page, activity.per_page, true);
        }
    }
}
