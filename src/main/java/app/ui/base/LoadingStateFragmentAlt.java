/*
 * Same three-view switching as LoadingStateFragment, except that the loading and error views are
 * built in loadData. BaseFragment calls loadData through lazyLoad(true) on the first load, which
 * isDataLoaded guards. Until then loadingView and errorView are null, so showDialog and showError
 * return without changing state. showContent also returns, because state is still NORMAL.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.rx.view.RxView;
import app.ui.presenter.BasePresenter;

import com.selrenix.acekid.R;

import java.util.concurrent.TimeUnit;

public abstract class LoadingStateFragmentAlt<T extends BasePresenter> extends PresenterFragment<T> {

    private static final int NORMAL = 0;
    private static final int LOADING = 1;
    private static final int ERROR = 2;

    private int state = NORMAL;
    private ViewGroup contentView;
    private View loadingView;
    private View errorView;

    private void hideCurrentState() {
        switch (state) {
            case LOADING:
                loadingView.setVisibility(View.GONE);
                break;
            case ERROR:
                errorView.setVisibility(View.GONE);
                break;
            // With no content view yet, NORMAL has nothing to hide.
            case NORMAL:
                if (contentView == null) {
                    return;
                }
                contentView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void loadData() {
        if (getView() == null || getActivity() == null) return;
        contentView = getView().findViewById(R.id.normal_view);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        View.inflate(getActivity(), R.layout.layout_loading, parent);
        View.inflate(getActivity(), R.layout.layout_error, parent);
        loadingView = parent.findViewById(R.id.rl_loading);
        errorView = parent.findViewById(R.id.rl_error);

        TextView btnReload = errorView.findViewById(R.id.reload);
        // The reload subscription goes into the fragment's CompositeDisposable, which
        // onDestroyView clears.
        addDisposable(RxView.clicks(btnReload)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(ignore -> onRetry()));

        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        if (state == LOADING) {
            return;
        }
        if (loadingView == null) {
            return;
        }
        // Example: showDialog followed by showError hides the loading view with GONE, sets state
        // to ERROR and shows the error view.
        hideCurrentState();
        state = LOADING;
        loadingView.setVisibility(View.VISIBLE);
    }


    public void showContent() {
        if (state == NORMAL) {
            return;
        }
        hideCurrentState();
        state = NORMAL;
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        if (state == ERROR) {
            return;
        }
        // Until loadData runs, errorView is null. The call is ignored and state stays unchanged.
        if (errorView == null) {
            return;
        }
        hideCurrentState();
        state = ERROR;
        errorView.setVisibility(View.VISIBLE);
    }
}
