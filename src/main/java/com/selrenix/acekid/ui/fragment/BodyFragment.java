/*
 * Shows images in a vertical grid three columns wide through ImageListAdapter and passes the
 * selected image's id, type and url to the hosting ImageActivity. initViews creates the adapter,
 * so setImages needs it to have run first.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.base.PresenterFragment;
import app.ui.presenter.Presenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.ImageListDataEntity;
import com.selrenix.acekid.ui.activity.ImageActivity;
import com.selrenix.acekid.ui.adapter.ImageListAdapter;
import com.selrenix.acekid.widget.listener.StateListener;
import com.selrenix.acekid.widget.model.ImageTag;

import java.util.List;

public class BodyFragment extends PresenterFragment implements StateListener {
    /**
     * Filled in by BodyFragment_ViewBinding from the recycler_view id.
     */
    RecyclerView recyclerView;
    private ImageListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_body;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public void onStateChanged(ImageTag info) {
        // Does nothing once detached; when attached, the host must be an ImageActivity for the
        // cast to work.
        if (getActivity() == null) {
            return;
        }
        ((ImageActivity) getActivity()).setImageInfo(info.id, info.type, info.url);
    }

    public void setImages(List<ImageListDataEntity.ImageEntity> images) {
        adapter.setImages(images);
        // The full image list changed, so all cells are rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View view) {
        // Three columns filled row by row top to bottom, not reversed: nine images take three
        // rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageListAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }
}
