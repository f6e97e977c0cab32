/*
 * Builds the discovery tab: a pager of featured series plus a grid of grouped series, filled from
 * SeriesGroupPresenter data. Lazy load, visible refresh and pull to refresh all go through
 * refreshData, which shows a dialog and asks the presenter for data. showDiscoveryData flattens
 * the groups with parseData into bannerList and seriesList, gives each list to its adapter and
 * shows or hides the banner area. Series clicks open a detail screen or show a reminder toast;
 * group-header selections and the txGetMore text open a group's full list.
 */
package com.selrenix.acekid.ui.fragment;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import app.contract.discovery.DiscoveryView;
import app.ui.base.LoadingStateFragmentAlt;
import app.presenter.study.SeriesGroupPresenter;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.DiscoveryDataEntity;
import com.selrenix.acekid.entity.DiscoverySeriesEntity;
import com.selrenix.acekid.ui.activity.SeriesDetailActivity;
import com.selrenix.acekid.ui.activity.ShowMoreSeriesActivity;
import com.selrenix.acekid.ui.adapter.DiscoveryPagerAdapter;
import com.selrenix.acekid.ui.adapter.DiscoverySeriesAdapter;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;
import com.selrenix.acekid.widget.listener.SelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiscoveryTabFragment extends LoadingStateFragmentAlt<SeriesGroupPresenter> implements DiscoveryView, SelectListener, SwipeRefreshLayout.OnRefreshListener {
    AceKidSwipeRefreshLayout swipeLayout;
    AppBarLayout appBarLayout;
    RecyclerView recyclerViewDisc;
    ViewPager mViewPager;
    /**
     * Flat row list for the grid: a type 5 header before each group's series, whose type is that
     * group's layout value.
     */
    List<DiscoverySeriesEntity> seriesList;
    TextView txTitle;
    TextView txGetMore;
    RelativeLayout rlMainSeries;
    /**
     * Series of the layout 0 group, shown in the pager.
     */
    private List<DiscoverySeriesEntity> bannerList;
    private DiscoverySeriesAdapter seriesAdapter;
    private DiscoveryPagerAdapter bannerAdapter;

    /**
     * Copies the listed fields into a new entity instead of reusing the source, and stores the
     * group's layout in type.
     */
    private void addSeries(DiscoverySeriesEntity entity, int layout) {
        DiscoverySeriesEntity series = new DiscoverySeriesEntity();
        series.series_id = entity.series_id;
        series.title = entity.title;
        series.intro = entity.intro;
        series.price = entity.price;
        series.expect = entity.expect;
        series.sales = entity.sales;
        series.poster = entity.poster;
        series.type = layout;
        seriesList.add(series);
    }

    /**
     * Header rows use type 5 and keep the group id that onSelect later receives.
     */
    private void addGroupHeader(String title, int group_id) {
        DiscoverySeriesEntity group = new DiscoverySeriesEntity();
        group.title = title;
        group.type = 5;
        group.group_id = group_id;
        seriesList.add(group);
    }

    private void parseData(DiscoveryDataEntity data) {
        // Both lists are cleared first, so a refresh replaces rows instead of appending to them.
        bannerList.clear();
        seriesList.clear();
        int size = data.list.size();
        for (int i = 0; i < size; i++) {
            DiscoveryDataEntity.SeriesGroup group = data.list.get(i);
            if (group.layout == 0) {
                // 顶部的精选推荐课程
                txTitle.setText(group.title);
                bannerList.addAll(group.group);
                // Registers via addDisposable a click subscription on txGetMore; throttleFirst
                // accepts a click and drops the others for two seconds, and the lambda opens this
                // group's category_id.
                addDisposable(RxView.clicks(txGetMore)
                                    .throttleFirst(2, TimeUnit.SECONDS)
                                    .subscribe(unused -> openMoreSeries(group.category_id)));
            } else {
                // 一般课程
                addGroupHeader(group.title, group.category_id);
                // Example: a layout 2 group with three series adds four rows, one type 5 header
                // and three type 2 series.
                int seriesSize = group.group.size();
                for (int k = 0; k < seriesSize; k++) {
                    addSeries(group.group.get(k), group.layout);
                }
            }
        }
    }

    @Override
    public void showDiscoveryData(DiscoveryDataEntity data) {
        // Ends the pull-to-refresh spinner when this load came from a swipe.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        parseData(data);
        seriesAdapter.setSeriesList(seriesList);
        seriesAdapter.notifyDataSetChanged();
        bannerAdapter.setSeriesList(bannerList);
        // Setting the adapter again makes the pager rebuild its pages from the new banner list.
        mViewPager.setAdapter(bannerAdapter);
        // An empty banner list hides both the banner header and the pager.
        if (bannerList.size() > 0) {
            rlMainSeries.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            rlMainSeries.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
        showContent();
    }

    private void openSeriesDetail(int series_id) {
        Intent intent = new Intent(getActivity(), SeriesDetailActivity.class);
        intent.putExtra("series_id", series_id);
        startActivity(intent);
    }

    private void openMoreSeries(int group_id) {
        Intent intent = new Intent(getActivity(), ShowMoreSeriesActivity.class);
        intent.putExtra("group_id", group_id);
        startActivity(intent);
    }

    private void refreshData() {
        if (presenter == null) {
            return;
        }
        // The dialog is shown before the request starts.
        showDialog();
        presenter.getSeriesGroupData(true);
    }

    @Override
    public void OnItemClick(int id, boolean remindEnabled) {
        // When remindEnabled is true, a toast appears instead of the detail screen opening.
        if (remindEnabled) {
            SystemUtils.showToast(getResources().getString(R.string.series_expect_remind));
        } else {
            openSeriesDetail(id);
        }
    }

    @Override
    public void onSelect(int id) {
        // The id received here is a group id, passed on as group_id.
        openMoreSeries(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected SeriesGroupPresenter createPresenter() {
        return new SeriesGroupPresenter();
    }

    @Override
    public void initViews(View v) {
        bannerList = new ArrayList<>();
        seriesList = new ArrayList<>();

        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.dark_level_1));
        swipeLayout.setOnRefreshListener(this);

        // AppBarLayout reports offset 0 when fully expanded and negative values while collapsed,
        // so pull to refresh works only with the bar fully open.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            swipeLayout.setEnabled(verticalOffset >= 0);
        });
        // Six spans; DiscoverySpanSizeLookup decides how many of them each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new DiscoverySpanSizeLookup(this));
        recyclerViewDisc.setLayoutManager(layoutManager);

        seriesAdapter = new DiscoverySeriesAdapter(getActivity());
        seriesAdapter.setListener(this);
        recyclerViewDisc.setAdapter(seriesAdapter);

        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // Pager width is screen width minus 30 dp; a 1080 px screen at density 3 gives 1080 - 90 =
        // 990 px.
        params.width = SystemUtils.getScreenWidth() - SystemUtils.dpToPx(30);
        mViewPager.setLayoutParams(params);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);

        bannerAdapter = new DiscoveryPagerAdapter(getActivity());
    }

    @Override
    public void loadData() {
        super.loadData();
        Log.d(tag, "onFragmentLazyLoad: ");
        refreshData();
    }

    @Override
    public void onVisibleRefresh() {
        // Skips the refresh before views are bound or when there is no presenter.
        if (presenter != null && recyclerViewDisc != null) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }
}
