/*
 * Base RxJava observer that turns a failed stream into UI feedback on a BaseView, leaving onNext
 * to subclasses. onError hides the loading dialog and picks a message by exception type. For most
 * types it then calls showError when enabled, but token failures and update errors return early.
 */
package app.ui.observer;

import android.app.Application;
import android.text.TextUtils;

import app.net.error.ApiErrorException;
import app.net.error.ApiException;
import app.net.error.ApiFailureException;
import app.ui.view.BaseView;

import io.reactivex.observers.DisposableObserver;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ErrorHandlingObserver<T> extends DisposableObserver<T> {

    /**
     * Fallback text, used only when the error matches none of the known exception types; if it is
     * null or empty, the generic unknown-error string is shown instead.
     */
    private String errorMessage;
    private BaseView view;
    /**
     * Defaults to true, so observers built with the view-only constructor show the error state.
     */
    private boolean showErrorEnabled = true;

    protected ErrorHandlingObserver(BaseView view) {
        this.view = view;
    }

    protected ErrorHandlingObserver(BaseView view, String errorMessage, boolean showErrorEnabled) {
        this.view = view;
        this.errorMessage = errorMessage;
        this.showErrorEnabled = showErrorEnabled;
    }

    protected ErrorHandlingObserver(BaseView view, boolean showErrorEnabled) {
        this.view = view;
        this.showErrorEnabled = showErrorEnabled;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // With a null view, the error is dropped without any feedback.
        if (view != null) {
            view.hideLoadingDialog();
            if (e instanceof UnknownHostException) {
                view.showMsg(AceKidApplication.getInstance().getString(R.string.http_error));
            } else if (e instanceof ApiFailureException) {
                // token验证时触发的错误
                view.showMsg(((ApiFailureException) e).message);
                // A token failure shows the server message, then calls tokenInvalid, and returns,
                // so showError is never called for it.
                view.tokenInvalid();
                return;
            } else if (e instanceof ApiErrorException) {
                // An update error only calls appUpdate: it shows no message and does not call
                // showError.
                view.appUpdate(((ApiErrorException) e).message);
                return;
            } else if (e instanceof ApiException) {
                view.showMsg(((ApiException) e).message);
            } else if (e instanceof HttpException) {
                view.showMsg(AceKidApplication.getInstance().getString(R.string.http_error));
            } else if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
                view.showMsg(errorMessage);
            } else {
                view.showMsg(AceKidApplication.getInstance().getString(R.string.unKnown_error));
            }
            // Reached from every branch except the two early returns; for example, an
            // HttpException shows the http_error string and then calls showError if enabled.
            if (showErrorEnabled) {
                view.showError();
            }
        }
    }

}
