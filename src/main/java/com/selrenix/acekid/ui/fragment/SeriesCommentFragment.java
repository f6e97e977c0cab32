package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.base.LoadingStateFragmentAlt;
import app.contract.discovery.DiscoveryCommentView;
import app.presenter.study.CommentPresenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.CommentListDataEntity;
import com.selrenix.acekid.ui.adapter.CommentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged comments for one series, 10 per page, starting at page 1. New pages are appended as the
 * user scrolls to the end.
 */
public class SeriesCommentFragment extends LoadingStateFragmentAlt<CommentPresenter> implements DiscoveryCommentView {
    RecyclerView rv;

    private List<CommentListDataEntity.Comment> comments;
    CommentListAdapter adapter;
    int page = 1;
    int pageSize = 10;
    boolean allLoaded = false;
    /**
     * Set while a page is on its way, so scrolling sends no further request until it arrives.
     */
    boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_series_comment;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    /**
     * Must be set through setSeriesId before the first load, otherwise requests go out with 0.
     */
    int seriesId;
    int lastVisibleItemPosition;

    private void loadComments() {
        if (presenter == null) {
            return;
        }
        loading = true;
        // Shows the loading view before the request is sent.
        showDialog();
        presenter.getComments(String.valueOf(seriesId), page, pageSize, true);
    }

    @Override
    public void getCommentSuccess(CommentListDataEntity entity) {
        loading = false;
        showContent();
        // A page-1 response (first load or onVisibleRefresh) replaces the list instead of adding
        // to it.
        if (page == 1) {
            comments.clear();
            allLoaded = false;
            adapter.setLoadingVisible(false);
        }
        comments.addAll(entity.list);
        // A short page means there is nothing more. For example, 7 results with a page size of 10
        // sets allLoaded and stops further scroll loads.
        if (entity.list.size() < pageSize) {
            adapter.setLoadingVisible(true);
            allLoaded = true;
        }
        adapter.setData(comments, entity.average_score, entity.five_count, entity.four_count, entity.mine);
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(getActivity(), true);
        rv.setAdapter(adapter);

        // Loads the next page once the list is scrolled near its end.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = manager.getItemCount();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Triggers when the last visible position is the last or second-to-last item (at
                // most 1 from the count). allLoaded stops requests after the final page, loading
                // while a page is on its way.
                if (!allLoaded && !loading && totalItemCount - lastVisibleItem <= 1) {
                    adapter.setLoadingVisible(false);
                    page++;
                    loadComments();
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        comments = new ArrayList<>();
        initRecyclerView();
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public void loadData() {
        super.loadData();
        loadComments();
    }

    @Override
    public void onVisibleRefresh() {
        // Skips the refresh until the presenter and views exist.
        if (presenter == null || rv == null) {
            return;
        }
        page = 1;
        loadComments();
    }
}
