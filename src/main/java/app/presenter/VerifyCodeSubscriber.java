/*
 * Reports a successful loginByCode request from VerifyCodePresenter by calling
 * VerifyCodeView.verifyCodeSuccess. The LoginByCodeEntity is ignored, and errors are left to
 * ErrorHandlingObserver, built here from the view alone.
 */
package app.presenter;

import app.contract.main.VerifyCodeView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.LoginByCodeEntity;

class VerifyCodeSubscriber extends ErrorHandlingObserver<LoginByCodeEntity> {

    final VerifyCodePresenter presenter;

    VerifyCodeSubscriber(VerifyCodePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginByCodeEntity loginByCodeEntity) {
        ((VerifyCodeView) presenter.view).verifyCodeSuccess();
    }
}
