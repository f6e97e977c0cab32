/*
 * Screen whose only behavior is a back button that finishes the activity, ignoring repeat clicks
 * for two seconds. It extends BaseListActivity without a type argument and returns null from
 * getPresenter.
 */
package com.selrenix.acekid.ui.activity;

import android.widget.ImageView;

import app.ui.presenter.Presenter;

import com.jakewharton.rxbinding2.view.RxView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;

import java.util.concurrent.TimeUnit;

public class DiscountActivity extends BaseListActivity {
    ImageView imgBack;

    @Override
    protected void onViewCreated() {
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> finish()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

}
