/*
 * Shows the bought series in a vertical list. onViewCreated wires the back button, installs a
 * LinearLayoutManager and the adapter, then calls reload. reload shows the loading view and asks
 * the presenter for the series. The result arrives through getBoughtDataSuccess, which restores
 * the normal view, hands the list to the adapter and redraws it.
 */
package com.selrenix.acekid.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import app.contract.main.BoughtView;
import app.presenter.BoughtSeriesPresenter;

import com.jakewharton.rxbinding2.view.RxView;
import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;
import com.selrenix.acekid.entity.BoughtSeriesEntity;
import com.selrenix.acekid.ui.adapter.BoughtSeriesListAdapter;

import java.util.concurrent.TimeUnit;

/**
 * Lists the series the user has bought (get-student-bought-series). Started from the Me tab.
 */
public class BoughtActivity extends BaseListActivity<BoughtSeriesPresenter> implements BoughtView {

    /**
     * Filled by BoughtActivity_ViewBinding and nulled again by its unbind, so it is only usable
     * between those two calls.
     */
    ImageView imgBack;
    RecyclerView rv;

    private BoughtSeriesListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bought;
    }

    @Override
    protected BoughtSeriesPresenter getPresenter() {
        return new BoughtSeriesPresenter();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // throttleFirst lets the first tap through and drops any others within the next 2 seconds,
        // so a double tap calls finish only once.
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> finish()));
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BoughtSeriesListAdapter(this);
        rv.setAdapter(adapter);
        reload();
    }

    @Override
    public void reload() {
        showLoadingView();
        presenter.getBoughtSeries(true);
    }

    @Override
    public void getBoughtDataSuccess(BoughtSeriesEntity boughtSeriesEntity) {
        showNormal();
        adapter.setBoughtList(boughtSeriesEntity.list);
        adapter.notifyDataSetChanged();
    }
}
