/*
 * Takes only the token from the LoginVerifyCodeEntity returned by VerificationPresenter.verifyCode
 * and passes it to the RegisterView's verifyCodeSuccess. Errors are handled by the
 * ErrorHandlingObserver base, which is given the view.
 */
package app.presenter;

import app.contract.main.RegisterView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.LoginVerifyCodeEntity;

class VerifyCodeObserver extends ErrorHandlingObserver<LoginVerifyCodeEntity> {
    final VerificationPresenter presenter;

    VerifyCodeObserver(VerificationPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginVerifyCodeEntity loginVerifyCodeEntity) {
        ((RegisterView) presenter.view).verifyCodeSuccess(loginVerifyCodeEntity.token);
    }
}
