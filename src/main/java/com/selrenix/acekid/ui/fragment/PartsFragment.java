/*
 * Shows images in a grid and passes a chosen image on to the host. ImageListAdapter reports an
 * ImageTag through onStateChanged, which hands its id, type and url to the hosting ImageActivity.
 * showImages replaces the adapter's images and redraws them; initViews must have created the
 * adapter first.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.presenter.Presenter;
import app.ui.base.PresenterFragment;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.ImageListDataEntity;
import com.selrenix.acekid.ui.activity.ImageActivity;
import com.selrenix.acekid.ui.adapter.ImageListAdapter;
import com.selrenix.acekid.widget.listener.StateListener;
import com.selrenix.acekid.widget.model.ImageTag;

import java.util.List;

/**
 * Three-column image grid. A tapped image's id, type and url go to the host activity.
 */
public class PartsFragment extends PresenterFragment implements StateListener {
    RecyclerView recyclerView;

    private ImageListAdapter imageAdapter;

    @Override
    public void onStateChanged(ImageTag tag) {
        // A detached fragment drops the event. Otherwise the host is cast to ImageActivity, so any
        // other host throws ClassCastException.
        if (getActivity() == null) {
            return;
        }

        ((ImageActivity)getActivity()).setImageInfo(tag.id, tag.type, tag.url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_body;
    }

    public void showImages(List<ImageListDataEntity.ImageEntity> images) {
        imageAdapter.setImages(images);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View view) {
        // The grid has three columns and scrolls vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImageListAdapter(getActivity());
        imageAdapter.setListener(this);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
