package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrenix.acekid.R;

public abstract class BaseFragment extends Fragment {

    private final String tag = getClass().getSimpleName();
    private boolean visibleToUser;
    public boolean isDataLoaded;
    private Unbinder unbinder;
    private View rootView;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is not unbound. Setting unbinder to null makes a repeated call do
        // nothing.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter is attached before initViews, so view setup can already use it.
        initPresenter();
        initViews(rootView);
        return rootView;
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // 第一个参数：即将打开Activity的进场动画
        // 第二个参数：该Activity退出时的动画
        if (getActivity() == null) {
            return;
        }
        // Runs after super.startActivity so the transition applies to the activity just started.
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.no);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewReady runs before the first lazy load, so views set up there exist when loadData
        // runs.
        onViewReady();
        // Visibility reported before the view existed was deferred by setUserVisibleHint(). The first load happens
        // here.
        // A fragment shown by a transaction keeps its default hint (visible) unless onHiddenChanged cleared it.
        if (getUserVisibleHint() && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoad(true);
        }
    }

    // 初始化一些组件
    public abstract void initViews(View view);

    /*加载布局编号*/
    public abstract int getLayoutId();


    protected abstract void initPresenter();

    /*控件初始化完成后会调用 一般在这里进一步初始化控件的一些监听*/
    public abstract void onViewReady();

    /*需要加载数据时才会加载*/
    public abstract void loadData();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 表明该Fragment对用户是否可见
        visibleToUser = isVisibleToUser;

        // With no view yet, the load waits for onViewCreated.
        if (rootView == null) {
            return;
        }

        // isDataLoaded lets loadData run only once per instance. Later visible calls pass false.
        if (!isDataLoaded && visibleToUser) {
            isDataLoaded = true;
            lazyLoad(true);
            // The first load also handles this visibility, so hiding next does not refresh.
            visibleToUser = false;
        } else {
            if (visibleToUser) {
                // 这里是处理Fragment需要对用户可见时 处理一些事件
                lazyLoad(false);
                // 恢复为默认false
                visibleToUser = false;
            }
        }
    }

    // FragmentTransaction show/hide never calls setUserVisibleHint, so they take the same path.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUserVisibleHint(!hidden);
    }

    /*懒加载 首先等待Fragment加载完成所有的视图后，再加载相应的数据*/
    protected void lazyLoad(boolean isFirstLoad) {
        if (isFirstLoad) {
            loadData();
        } else {
            onVisibleRefresh();
        }
    }

    /*再次对用户可见时调用*/
    public void onVisibleRefresh() {
    }
}
