/*
 * Shows the user's profile tab: five rows each open their own activity, and the avatar and name
 * come from user data fetched through UserDataPresenter. A fetch starts on loadData, on
 * pull-to-refresh, and on a later resume only when a stored flag says the avatar or name changed.
 * Each of these paths goes through refreshData, which does nothing while there is no presenter.
 * showUserData receives the result, stops the spinner, stores the user info and fills the views.
 */
package com.selrenix.acekid.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.PresenterFragment;
import app.contract.main.UserDataView;
import app.presenter.UserDataPresenter;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import com.jakewharton.rxbinding2.view.RxView;

import com.bumptech.glide.Glide;
import com.selrenix.acekid.R;
import com.selrenix.acekid.entity.UserDataEntity;
import com.selrenix.acekid.ui.activity.BoughtActivity;
import com.selrenix.acekid.ui.activity.ConnectActivity;
import com.selrenix.acekid.ui.activity.DiscountActivity;
import com.selrenix.acekid.ui.activity.ExchangeActivity;
import com.selrenix.acekid.ui.activity.SettingActivity;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class MeTabFragment extends PresenterFragment<UserDataPresenter> implements UserDataView, SwipeRefreshLayout.OnRefreshListener {
    RelativeLayout rlBought;
    RelativeLayout rlDiscount;
    RelativeLayout rlExchange;
    RelativeLayout rlSetting;
    RelativeLayout rlConnect;
    ImageView avatar;
    TextView name;
    AceKidSwipeRefreshLayout swipeLayout;

    /**
     * True until the first onResume() call, so the resume that follows creation does not fetch again
     * after loadData has already loaded.
     */
    private boolean skipResumeRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(View view) {
        // throttleFirst lets only the first click in each two-second window through, so a quick
        // double tap starts one activity, not two; the other rows below work the same way.
        addDisposable(RxView.clicks(rlBought).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(getActivity(), BoughtActivity.class);
            startActivity(intent);
        }));

        addDisposable(RxView.clicks(rlDiscount).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(getActivity(), DiscountActivity.class);
            startActivity(intent);
        }));

        addDisposable(RxView.clicks(rlExchange).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(getActivity(), ExchangeActivity.class);
            startActivity(intent);
        }));

        addDisposable(RxView.clicks(rlSetting).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        }));

        addDisposable(RxView.clicks(rlConnect).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(getActivity(), ConnectActivity.class);
            startActivity(intent);
        }));

        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.dark_level_1));
        // Pull-to-refresh calls back into onRefresh, which refetches the same way loadData does.
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipResumeRefresh) {    //跳过第一次
            skipResumeRefresh = false;
            return;
        }
        // This tab reads the flags ending in _2, while StudyTabFragment uses the _1 pair, so each
        // tab clears only its own flags. Clearing them before refreshing means one change causes
        // one fetch, not one per resume.
        boolean avatarNeedRefresh = PreferenceHelper.getInstance().getBoolean("user_avatar_need_refresh_2", false);
        boolean nameNeedRefresh = PreferenceHelper.getInstance().getBoolean("user_name_need_refresh_2", false);
        if (avatarNeedRefresh || nameNeedRefresh) {
            PreferenceHelper.getInstance().putBoolean("user_avatar_need_refresh_2", false);
            PreferenceHelper.getInstance().putBoolean("user_name_need_refresh_2", false);
            refreshData();

        }
    }

    private void refreshData() {
        // Without a presenter the request is dropped rather than throwing.
        if (presenter == null) {
            return;
        }
        presenter.getUserData();
    }

    @Override
    protected UserDataPresenter createPresenter() {
        return new UserDataPresenter();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void showUserData(UserDataEntity userDataEntity) {
        // The refresh spinner stops first. Incomplete data (empty name or sex 0) or a detached
        // fragment is then dropped.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (TextUtils.isEmpty(userDataEntity.name) || userDataEntity.sex == 0 ||
                getActivity() == null) {
            return;
        }
        // The user info is saved before the views are touched, and only when the data passed the
        // checks above.
        SystemUtils.saveUserInfo(userDataEntity.name, userDataEntity.portrait, userDataEntity.sex);
        // An empty portrait leaves the current avatar image in place.
        if (!TextUtils.isEmpty(userDataEntity.portrait)) {
            Glide.with(getActivity()).load(userDataEntity.portrait).into(avatar);
        }
        name.setText(userDataEntity.name);
    }
}
