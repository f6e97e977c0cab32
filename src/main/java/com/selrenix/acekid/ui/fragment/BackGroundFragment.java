/*
 * Shows images in a vertical single-column list through ImageListAdapter and forwards the selected
 * image's id, type and url to the hosting ImageActivity. The adapter is created in initViews, so
 * setImages only works after that has run.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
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

public class BackGroundFragment extends PresenterFragment implements StateListener {
    /**
     * Assigned by BackGroundFragment_ViewBinding from the recycler_view id.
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
        // A detached fragment has no activity to update; otherwise the cast needs the host to be
        // an ImageActivity.
        if (getActivity() == null) {
            return;
        }
        ((ImageActivity) getActivity()).setImageInfo(info.id, info.type, info.url);
    }

    public void setImages(List<ImageListDataEntity.ImageEntity> images) {
        adapter.setImages(images);
        // The whole list is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageListAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }
}
