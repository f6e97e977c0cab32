/*
 * Lists series in one column through StudyCommonAdapter and opens LessonActivity when a row is
 * clicked. setData rebuilds a private entity list from the given one, each copy marked type 2, or
 * holds a single type 0 placeholder when the input is empty, then hands that list to the adapter.
 * initViews must run before setData because it creates both the list and the adapter.
 */
package com.selrenix.acekid.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.base.PresenterFragment;
import app.ui.presenter.Presenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.StudyCommonEntity;
import com.selrenix.acekid.ui.activity.LessonActivity;
import com.selrenix.acekid.ui.adapter.StudyCommonAdapter;
import com.selrenix.acekid.widget.listener.RatingListener;

import java.util.ArrayList;
import java.util.List;

public class ExperienceSeriesFragment extends PresenterFragment implements RatingListener {
    RecyclerView recyclerViewDisc;
    private List<StudyCommonEntity> entities;
    private StudyCommonAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_series;
    }

    /**
     * Copies only the lesson and teacher fields that the type 2 row binds, into a new entity, so
     * the caller's objects are not changed.
     */
    private void addEntity(StudyCommonEntity entity) {
        StudyCommonEntity commonEntity = new StudyCommonEntity();
        commonEntity.series_id = entity.series_id;
        commonEntity.title = entity.title;
        commonEntity.lesson_intro = entity.lesson_intro;
        commonEntity.icon = entity.icon;
        commonEntity.teacher_id = entity.teacher_id;
        commonEntity.portrait = entity.portrait;
        commonEntity.name = entity.name;
        commonEntity.country = entity.country;
        commonEntity.teacher_intro = entity.teacher_intro;
        commonEntity.type = 2;
        entities.add(commonEntity);
    }

    private void replaceEntities(List<StudyCommonEntity> list) {
        entities.clear();
        int count = list.size();
        // An empty input yields exactly one type 0 entry, which the adapter draws as its no-data
        // row.
        if (count == 0) {
            addEmptyPlaceholder();
        }
        for (int i = 0; i < count; i++) {
            addEntity(list.get(i));
        }
    }

    private void addEmptyPlaceholder() {
        StudyCommonEntity placeholder = new StudyCommonEntity();
        placeholder.type = 0;
        entities.add(placeholder);
    }

    public void setData(List<StudyCommonEntity> list) {
        replaceEntities(list);
        adapter.setData(entities);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public void onSeriesClick(boolean enable, int series_id, int teacher_id) {
        Intent intent = new Intent(getActivity(), LessonActivity.class);
        intent.putExtra("series_id", series_id);
        intent.putExtra("teacher_id", teacher_id);
        // Rows here are type 2, whose tag holds false, so clicks from this list send experience;
        // mine comes only from type 1 rows.
        intent.putExtra("is_buy", enable ? "mine" : "experience");
        startActivity(intent);
    }

    @Override
    public void initViews(View view) {
        entities = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewDisc.setLayoutManager(layoutManager);

        adapter = new StudyCommonAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerViewDisc.setAdapter(adapter);
    }
}
