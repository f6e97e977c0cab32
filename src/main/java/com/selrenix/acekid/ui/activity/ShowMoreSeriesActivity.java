/*
 * Shows one group of series. The group id comes from the Intent, a collapsing header is built, and
 * the group is loaded through SeriesPresenter.showMoreSeries. On success the poster, title and
 * adapter list are filled. The offset listener recolours the toolbar while the header collapses,
 * using appBarLayoutScrollHeight. Tapping an item either shows a reminder toast or opens
 * SeriesDetailActivity with the series id.
 */
package com.selrenix.acekid.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import app.contract.main.SeriesView;
import app.presenter.SeriesPresenter;
import app.core.common.util.StatusBarUtils;
import app.util.media.SystemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;
import com.selrenix.acekid.entity.ShowMoreSeriesDataEntity;
import com.selrenix.acekid.ui.adapter.SeriesListAdapter;
import com.selrenix.acekid.widget.listener.ToggleListener;

import java.util.concurrent.TimeUnit;

public class ShowMoreSeriesActivity extends BaseListActivity<SeriesPresenter> implements SeriesView, ToggleListener {

    ImageView imgGroupPoster;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    RecyclerView rv;
    ImageView imgBack;
    TextView txToolbarTitle;
    RelativeLayout rlShowMoreToolbar;

    // appBarLayout可滑动的距离(dp)
    private int appBarLayoutScrollHeight;

    private SeriesListAdapter showMoreSeriesListAdapter;

    /**
     * Defaults to 0 when the Intent has no group_id, and is sent to the presenter as a string.
     */
    private int groupID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_more_series;
    }

    @Override
    protected SeriesPresenter getPresenter() {
        return new SeriesPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The toolbar height set in initTopBarLayout includes the
        // status bar, so content can sit under a transparent status bar.
        setStatusBarTransparent();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // With no Intent, nothing below runs: no back handler, no list and no request.
        if (getIntent() == null) {
            return;
        }
        groupID = getIntent().getIntExtra("group_id", 0);

        addToDisposable(RxView.clicks(imgBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> finish()));
        // The adapter must exist before the request, because showMoreSeriesDataSuccess uses
        // showMoreSeriesListAdapter directly.
        initTopBarLayout();
        initRecyclerView();
        getMoreSeriesData();
    }

    private void initTopBarLayout() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(ShowMoreSeriesActivity.this);
        int actionBarHeight = SystemUtils.dpToPx(46.0F);
        int height = statusBarHeight + actionBarHeight;

        // Collapse distance in dp: if status bar plus 46 dp comes to 70 dp, the result is 180 - 70
        // = 110. This value is passed to updateTitleBar as the limit for the scroll offset.
        appBarLayoutScrollHeight = 180 - SystemUtils.pxToDp(height);

        // Gives the toolbar the full status bar plus action bar height, so it covers the status
        // bar area.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rlShowMoreToolbar.setLayoutParams(layoutParams);

        // 设置最小高度
        collapsingToolbarLayout.setMinimumHeight(height);
        // 监听appbarlayout的滑动变化
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> SystemUtils.updateTitleBar(ShowMoreSeriesActivity.this,
                SystemUtils.pxToDp(Math.abs(verticalOffset)), appBarLayoutScrollHeight, rlShowMoreToolbar, txToolbarTitle, imgBack));
    }

    @Override
    public void reload() {
        // Refetches only once views are bound and a presenter exists.
        if (presenter != null && rv != null) {
            getMoreSeriesData();
        }
    }

    private void getMoreSeriesData() {
        if (presenter == null) {
            return;
        }
        // The loading view stays until showNormal() in the success callback.
        showLoadingView();
        presenter.showMoreSeries(String.valueOf(groupID), true);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        showMoreSeriesListAdapter = new SeriesListAdapter(this);
        showMoreSeriesListAdapter.setListener(this);
        rv.setAdapter(showMoreSeriesListAdapter);
    }

    @Override
    public void showMoreSeriesDataSuccess(ShowMoreSeriesDataEntity data) {
        showNormal();

        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(data.icon);
        // The placeholder is shown until the poster icon loads.
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_default));
        requestBuilder.into(imgGroupPoster);

        txToolbarTitle.setText(data.title);

        // Replaces the whole list and redraws it; any earlier list is discarded.
        showMoreSeriesListAdapter.setSeriesList(data.group);
        showMoreSeriesListAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClick(int id, boolean isRemind) {
        // An item flagged for reminder only shows a toast and opens nothing.
        if (isRemind) {
            SystemUtils.showToast(getResources().getString(R.string.series_expect_remind));
        } else {
            Intent intent = new Intent(this, SeriesDetailActivity.class);
            intent.putExtra("series_id", id);
            startActivity(intent);
        }
    }
}
