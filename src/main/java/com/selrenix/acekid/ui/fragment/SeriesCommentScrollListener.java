/*
 * Asks for the next page of series comments once scrolling stops with the last item showing,
 * reading and updating paging state kept in the fragment's fields.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SeriesCommentScrollListener extends RecyclerView.OnScrollListener {

    final SeriesCommentFragment fragment;
    SeriesCommentScrollListener(SeriesCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // 得到当前显示的LastItemPosition
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // This is stored on every scroll-state change, so the bottom check uses the latest
            // position; other layout managers keep the old value.
            fragment.lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // 判断是否滚动到底部
        if(fragment.adapter != null &&
                newState == RecyclerView.SCROLL_STATE_IDLE &&
                fragment.lastVisibleItemPosition + 1 == fragment.adapter.getItemCount() &&
                !fragment.allLoaded) {

            if(fragment.presenter == null) return;
            fragment.page = fragment.page + 1;
            fragment.presenter.getComments(String.valueOf(fragment.seriesId), fragment.page, fragment.pageSize, true);
        }
    }
}
