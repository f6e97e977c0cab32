/*
 * Ties a fragment to a presenter and keeps its Rx subscriptions for as long as the view exists.
 * The presenter exists before BaseFragment inflates and binds the layout. On teardown it is
 * released, along with the subscriptions, before the binding is undone. It also fills in the
 * BaseView callbacks: toasts, and a reusable non-cancelable update dialog whose button opens a
 * browser. When the token is invalid it restarts at the login screen.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.rx.view.RxView;
import app.ui.presenter.Presenter;
import app.ui.view.BaseView;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The presenter is created in onCreateView and attached via initPresenter. onDestroyView() detaches it and
 * disposes all added subscriptions.
 */
public abstract class PresenterFragment<T extends Presenter> extends BaseFragment implements BaseView {
    public T presenter;
    private Dialog updateDialog;
    private CompositeDisposable disposables;
    protected final String tag = getClass().getSimpleName();

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, which unbinds the ButterKnife views.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // clear() disposes every subscription but leaves the container usable, so addDisposable
        // works again after the view is recreated.
        if (disposables != null) disposables.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before super.onCreateView, which calls initPresenter; a null presenter just
        // skips attaching.
        presenter = createPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    /*显示应用升级对话框*/
    private void showUpdateDialog(String msg) {
        if (getActivity() == null) return;
        // The dialog is built only once; later calls reuse it and set its message and button
        // handling again.
        if (updateDialog == null) {
            updateDialog = new Dialog(getActivity());
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View updateView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.dialog_layout_app_update, null);
            updateDialog.setContentView(updateView);
            updateDialog.setCancelable(false);
        }

        final TextView btUpdate = updateDialog.findViewById(R.id.update);
        TextView tvMsg = updateDialog.findViewById(R.id.msg);

        // msg is read as "text#url". Part 0 fills the message view, and part 1, when there is one,
        // is the address opened on tap.
        final String[] msgs = msg.split("#");
        tvMsg.setText(msgs[0]);

        addDisposable(RxView.clicks(btUpdate)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ignore -> {
                    // String.split drops trailing empty parts, so "text#" yields only part 0 and a
                    // tap then does nothing.
                    if (msgs.length > 1) openUrl(msgs[1]);
                }));
    }

    private void openUrl(String url) {
        if (getActivity() == null) return;

        // Launch the browser
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no app handles the intent, and in that case a toast
        // asks for a browser instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            Intent chooser = Intent.createChooser(intent, getActivity().getString(R.string.please_choose_browser));
            // Goes through BaseFragment.startActivity, which applies the slide-in transition.
            startActivity(chooser);
        } else {
            showMsg(getActivity().getString(R.string.please_install_browser));
        }
    }

    /*显示升级对话框*/
    private void showDialog() {
        if (updateDialog != null && !updateDialog.isShowing()) {
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window window = updateDialog.getWindow();
            if (window == null) return;
            // Copies the current window attributes so only the width changes, then writes them
            // back after show().
            p.copyFrom(window.getAttributes());
            p.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            updateDialog.show();
            window.setAttributes(p);
        }
    }




    @Override
    public void tokenInvalid() {
        Intent intent = new Intent(getActivity(), LoginChooseActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task's activities, leaving the
        // login screen as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void appUpdate(String msg) {
        // 显示对话框
        showUpdateDialog(msg);
        // showDialog does nothing while the dialog is already showing, but showUpdateDialog has
        // still refreshed its message.
        showDialog();
    }

    @Override
    protected void initPresenter() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void showMsg(String msg) {
        SystemUtils.showToast(msg);
    }

    /**
     * Empty default; LoadingStateFragment and LoadingStateFragmentAlt override it to show their
     * error view.
     */
    @Override
    public void showError() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void loadData() {
    }


    protected abstract T createPresenter();

    // The error view's reload button loads again the way a repeated show does.
    public void onRetry() {
        // onVisibleRefresh does nothing unless a subclass overrides it.
        onVisibleRefresh();
    }
}
