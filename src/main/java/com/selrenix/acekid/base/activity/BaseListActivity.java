package com.selrenix.acekid.base.activity;

import android.view.View;
import android.view.ViewGroup;

import app.ui.presenter.Presenter;

import com.jakewharton.rxbinding2.view.RxView;
import com.selrenix.acekid.R;

import java.util.concurrent.TimeUnit;

/**
 * Activity twin of LoadingStateFragment: the loading and error views are added beside
 * R.id.normal_view, and exactly one of the three is visible.
 */
public abstract class BaseListActivity<P extends Presenter> extends BaseActivity<P> {

    private View normalView;
    private View loadingView;
    private View errorView;

    @Override
    protected void onViewCreated() {
        normalView = findViewById(R.id.normal_view);
        ViewGroup parent = (ViewGroup) normalView.getParent();
        // Inflating with parent attaches both layouts as siblings of normal_view.
        View.inflate(this, R.layout.layout_loading, parent);
        View.inflate(this, R.layout.layout_error, parent);
        loadingView = parent.findViewById(R.id.rl_loading);
        errorView = parent.findViewById(R.id.rl_error);
        addToDisposable(RxView.clicks(errorView.findViewById(R.id.reload))
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(o -> reload()));
        // Every screen starts in the normal state.
        showNormal();
    }

    private void showOnly(View view) {
        // The normal view goes INVISIBLE rather than GONE, so it keeps its space in the layout.
        normalView.setVisibility(view == normalView ? View.VISIBLE : View.INVISIBLE);
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
    }

    protected void showLoadingView() {
        showOnly(loadingView);
    }

    protected void showNormal() {
        showOnly(normalView);
    }

    @Override
    public void showError() {
        showOnly(errorView);
    }

    /* Called by the retry button; screens that load data override it to load again. */
    public void reload() {
        showNormal();
    }
}
