/*
 * Default Presenter that holds the attached view and collects subscriptions so that detachView can
 * cancel them in one step. The view is a public field that becomes null on detach, so any code
 * that reads it after detach sees null.
 */
package app.ui.presenter;

import android.util.Log;

import app.ui.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

    private static final String LOG_TAG = "a";

    public T view;
    /**
     * Created lazily by the first addDisposable call; it stays null if nothing was ever added, and
     * detachView allows for that.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * 回收
     */
    @Override
    public void detachView() {
        this.view = null;
        if (compositeDisposable != null) {
            Log.d(LOG_TAG, "++++++++++ BasePresenter compositeDisposable clear ++++++++++");
            // clear disposes every subscription it holds but keeps the container usable, so
            // disposables added after a later attach are still tracked.
            compositeDisposable.clear();
        }
    }

    @Override
    public void attachView(T view) {
        this.view = view;
        Log.d(LOG_TAG, "---------- BasePresenter real attachView ----------");
    }

    protected void addDisposable(Disposable d) {
        Log.d(LOG_TAG, "///////////////addToDisposable//////////////////");
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }
}
