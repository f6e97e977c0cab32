/*
 * Base for the app's screens. onCreate sets the layout, binds the views, takes the presenter from
 * the subclass and attaches this activity as its view, then hands over to onViewCreated. onDestroy
 * undoes these steps. Subscriptions passed to addToDisposable are cleared on destroy, so click
 * streams end with the screen. The loading and update dialogs are built on first use, reused
 * afterwards and dismissed on destroy. A null presenter is allowed; it is then neither attached
 * nor detached.
 */
package com.selrenix.acekid.base.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.ui.presenter.Presenter;
import app.ui.view.BaseView;
import app.util.media.SystemUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.selrenix.acekid.R;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Activity twin of PresenterFragment: binds the layout, attaches the presenter, and answers the
 * BaseView calls (messages, the loading dialog, the update dialog, an invalid token).
 */
public abstract class BaseActivity<P extends Presenter> extends RootActivity implements BaseView {

    protected String TAG = getClass().getSimpleName();
    public P presenter;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog loadingDialog;
    private Dialog updateDialog;
    private String updateUrl;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected abstract void onViewCreated();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding runs before onViewCreated, so subclasses find their view fields already set
        // there.
        unbinder = ButterKnife.bind(this);
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        onViewCreated();
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so no click handler runs during or after the teardown below.
        disposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) loadingDialog.dismiss();
        if (updateDialog != null) updateDialog.dismiss();
        // unbinder is only set in onCreate, so this relies on onCreate having run.
        unbinder.unbind();
        super.onDestroy();
    }

    protected void addToDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showLoadingDialog() {
        // A finishing activity gets no new dialog.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so the user cannot dismiss it; only hideLoadingDialog or onDestroy
            // closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    protected void finishWithNoAnimation() {
        finish();
        // 0 and 0 turn off the exit animation. The call must follow finish() to apply to this
        // exit.
        overridePendingTransition(0, 0);
    }

    /* Opens the address in a browser chosen by the user, as PresenterFragment.openUrl does. */
    protected void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no installed app handles the VIEW intent. In that case
        // the toast is shown instead of starting an activity that doesn't exist.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.please_choose_browser)));
        } else {
            showMsg(getString(R.string.please_install_browser));
        }
    }

    @Override
    public void showMsg(String msg) {
        SystemUtils.showToast(msg);
    }

    /* msg is "text#url", as in PresenterFragment: the text is shown, the button opens the url, if any. */
    @Override
    public void appUpdate(String msg) {
        if (isFinishing()) return;
        if (updateDialog == null) {
            updateDialog = new Dialog(this);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setContentView(R.layout.dialog_layout_app_update);
            updateDialog.setCancelable(false);
            // The click subscription is made once, together with the dialog. It reads updateUrl at
            // click time, so later calls only change that field. throttleFirst drops repeat taps
            // within 2 seconds.
            addToDisposable(RxView.clicks(updateDialog.findViewById(R.id.update))
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (updateUrl != null) openBrowser(updateUrl);
                    }));
        }
        // For "text#addr", msgs[0] is "text" and msgs[1] is "addr". A message without '#' gives
        // one element, so updateUrl becomes null and the button does nothing.
        String[] msgs = msg.split("#");
        ((TextView) updateDialog.findViewById(R.id.msg)).setText(msgs[0]);
        updateUrl = msgs.length > 1 ? msgs[1] : null;
        // A call while the dialog is already open only updates the text and url. The full-width
        // layout is applied just after show.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
            updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void tokenInvalid() {
        Intent intent = new Intent(this, LoginChooseActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return from login to the signed-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /* Screens without a loading/error state have only the message (showMsg) to show. */
    @Override
    public void showError() {
    }
}
