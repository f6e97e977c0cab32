/*
 * Shows a series' long images stacked in llLongPic: showLongPics adds one new ImageView per URL,
 * and Glide loads the image into it. The fragment has no presenter, and its view setup and data
 * loading do nothing.
 */
package com.selrenix.acekid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.presenter.Presenter;
import app.ui.base.PresenterFragment;

import com.bumptech.glide.Glide;
import com.selrenix.acekid.R;

import java.util.List;

public class SeriesIntroFragment extends PresenterFragment {
    LinearLayout llLongPic;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_series_info;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    public void showLongPics(List<String> list) {
        // A detached fragment adds no views, since the ImageViews need an activity context.
        if (getActivity() == null) {
            return;
        }
        // Views are only appended here, so each call adds its images below any added earlier.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(getActivity());
            llLongPic.addView(iv);
            Glide.with(getActivity()).load(list.get(i)).into(iv);
        }
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void loadData() {

    }
}
