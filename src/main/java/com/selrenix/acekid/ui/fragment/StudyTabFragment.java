/*
 * Study tab: a header shows the gold, silver and copper counts, avatar, name, time, count,
 * experience bar and level. Below it, two pager tabs hold MineSeriesFragment and
 * ExperienceSeriesFragment. Fetches come from loadData, onVisibleRefresh, pull-to-refresh, and
 * later resumes when a _1 preference flag is set. Each of them goes through refreshData, which
 * shows the loading dialog and asks StudyDataPresenter for data. showStudyData fills the header
 * and passes the two lists to the child fragments. initViews creates those children, so it must
 * run before any result arrives.
 */
package com.selrenix.acekid.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.base.LoadingStateFragmentAlt;
import app.contract.discovery.StudyView;
import app.presenter.study.StudyDataPresenter;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import com.bumptech.glide.Glide;
import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.StudyDataEntity;
import com.selrenix.acekid.ui.adapter.TabFragmentPagerAdapter;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;
import com.selrenix.acekid.widget.AceKidViewPager;
import com.selrenix.acekid.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StudyTabFragment extends LoadingStateFragmentAlt<StudyDataPresenter> implements StudyView, SwipeRefreshLayout.OnRefreshListener {
    AceKidViewPager viewPager;
    TabLayout tabLayout;
    TextView gold;
    TextView silver;
    TextView copper;
    CircleImageView avatar;
    TextView name;
    TextView time;
    TextView count;
    ProgressBar experience;
    TextView level;
    AceKidSwipeRefreshLayout swipeLayout;
    AppBarLayout appBarLayout;


    private MineSeriesFragment mineSeriesFragment;
    private ExperienceSeriesFragment experienceSeriesFragment;

    /**
     * True until the first onResume() call, so the resume after creation does not fetch again after
     * loadData.
     */
    private boolean skipResumeRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected StudyDataPresenter createPresenter() {
        return new StudyDataPresenter();
    }

    @Override
    public void initViews(View view) {
        // Titles and fragments are added in the same order: index 0 is the own series and index 1
        // the experience series. setCurrentItem(1) in showStudyData relies on this order.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        titles.add(getString(R.string.mine_series));
        titles.add(getString(R.string.experience_series));
        mineSeriesFragment = new MineSeriesFragment();
        experienceSeriesFragment = new ExperienceSeriesFragment();
        fragmentList.add(mineSeriesFragment);
        fragmentList.add(experienceSeriesFragment);

        viewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList));
        tabLayout.setupWithViewPager(viewPager);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.dark_level_1));
        swipeLayout.setOnRefreshListener(this);
        // Pull-to-refresh is on only while the app bar is fully expanded, at offset 0. Once the
        // bar collapses the offset turns negative, and a downward drag then scrolls instead of
        // refreshing.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            swipeLayout.setEnabled(verticalOffset >= 0);
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipResumeRefresh) {    //跳过第一次
            skipResumeRefresh = false;
            return;
        }
        // These _1 flags belong to this tab, and MeTabFragment reads its own _2 pair. They are
        // cleared before refreshing, so one change causes one fetch.
        boolean avatarNeedRefresh = PreferenceHelper.getInstance().getBoolean("user_avatar_need_refresh_1", false);
        boolean nameNeedRefresh = PreferenceHelper.getInstance().getBoolean("user_name_need_refresh_1", false);
        if (avatarNeedRefresh || nameNeedRefresh) {
            PreferenceHelper.getInstance().putBoolean("user_avatar_need_refresh_1", false);
            PreferenceHelper.getInstance().putBoolean("user_name_need_refresh_1", false);
            refreshData();

        }
    }

    private void refreshData() {
        if (presenter == null) {
            return;
        }
        // The dialog shown here is replaced by showContent at the end of showStudyData.
        showDialog();
        presenter.getStudyData(true);
    }

    @Override
    public void onVisibleRefresh() {
        if (presenter == null) {
            return;
        }
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void fillHeader(StudyDataEntity entity) {

    }

    @Override
    public void showStudyData(StudyDataEntity entity) {
        // When the fragment is detached, the result is dropped before any view or child fragment
        // is touched.
        if (getActivity() == null) {
            return;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        // The name, portrait and sex from the result are saved as the user's info before the
        // header is filled.
        SystemUtils.saveUserInfo(entity.name, entity.portrait, entity.sex);
        fillHeader(entity);
        gold.setText(entity.gold);
        silver.setText(entity.silver);
        copper.setText(entity.copper);
        name.setText(entity.name);
        time.setText(entity.duration);
        count.setText(entity.complete_number);
        Glide.with(getActivity()).load(entity.portrait).into(avatar);
        // experience is scaled by 100 and truncated, so 0.37 gives progress 37 and 0.999 gives 99.
        experience.setProgress((int)(entity.experience * 100));
        level.setText(entity.level);


        mineSeriesFragment.showSeries(entity.mine_series_list);
        experienceSeriesFragment.setData(entity.experience_lesson_list);

        // The pager jumps to the experience tab only when the user has no own series but trial
        // lessons exist.
        if (entity.mine_series_list.size() == 0 && entity.experience_lesson_list.size() > 0) {
            viewPager.setCurrentItem(1);
        }
        showContent();
    }

}
