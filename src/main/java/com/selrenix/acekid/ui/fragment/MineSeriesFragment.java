/*
 * Lists the user's series in a vertical RecyclerView. showSeries rebuilds seriesList from the
 * given entities and hands it to StudyCommonAdapter. An empty input gives one placeholder item of
 * type 0, and each real series becomes a copy marked type 1. Taps come back through onSeriesClick,
 * which opens LessonActivity. initViews creates the list and adapter, so it must run before
 * showSeries. No presenter is created.
 */
package com.selrenix.acekid.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.presenter.Presenter;
import app.ui.base.PresenterFragment;

import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.StudyCommonEntity;
import com.selrenix.acekid.ui.activity.LessonActivity;
import com.selrenix.acekid.ui.adapter.StudyCommonAdapter;
import com.selrenix.acekid.widget.listener.RatingListener;

import java.util.ArrayList;
import java.util.List;

public class MineSeriesFragment extends PresenterFragment implements RatingListener {
    RecyclerView recyclerViewDisc;

    private List<StudyCommonEntity> seriesList;
    private StudyCommonAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_series;
    }

    /**
     * Copies the shown fields into a fresh entity, so the adapter's items are separate objects
     * from the caller's. type is forced to 1 to mark a real series row.
     */
    private void appendSeries(StudyCommonEntity entity) {
        StudyCommonEntity temp = new StudyCommonEntity();
        temp.series_id = entity.series_id;
        temp.title = entity.title;
        temp.intro = entity.intro;
        temp.gold = entity.gold;
        temp.silver = entity.silver;
        temp.copper = entity.copper;
        temp.complete_proportion = entity.complete_proportion;
        temp.lesson_icon = entity.lesson_icon;
        temp.start_time = entity.start_time;
        temp.end_time = entity.end_time;
        temp.type = 1;
        seriesList.add(temp);
    }

    /**
     * Clearing first makes each call replace the list. For example, an empty input yields [type
     * 0], and three entities yield three type-1 items.
     */
    private void replaceSeries(List<StudyCommonEntity> list) {
        seriesList.clear();
        final int size = list.size();
        if (size == 0) {
            appendEmptySeries();
        }
        for (int i = 0; i < size; i++) {
            appendSeries(list.get(i));
        }
    }

    private void appendEmptySeries() {
        StudyCommonEntity temp = new StudyCommonEntity();
        temp.type = 0;
        seriesList.add(temp);
    }

    public void showSeries(List<StudyCommonEntity> list) {
        replaceSeries(list);
        adapter.setData(seriesList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSeriesClick(boolean isBought, int seriesId, int teacherId) {
        Intent intent = new Intent(getActivity(), LessonActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("teacher_id", teacherId);
        // The is_buy extra is "mine" for a bought series and "experience" otherwise.
        intent.putExtra("is_buy", isBought ? "mine" : "experience");
        startActivity(intent);
    }

    @Override
    public void initViews(View view) {
        seriesList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewDisc.setLayoutManager(layoutManager);
        adapter = new StudyCommonAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerViewDisc.setAdapter(adapter);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
