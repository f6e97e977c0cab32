/*
 * Reports that VerificationPresenter.sendCode succeeded by calling the RegisterView's
 * sendCodeSuccess. The LoginByCodeEntity is never read, and errors go through the
 * ErrorHandlingObserver base.
 */
package app.presenter;

import app.contract.main.RegisterView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.LoginByCodeEntity;

class SendCodeObserver extends ErrorHandlingObserver<LoginByCodeEntity> {
    final VerificationPresenter presenter;

    SendCodeObserver(VerificationPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginByCodeEntity loginByCodeEntity) {
        ((RegisterView) presenter.view).sendCodeSuccess();
    }
}
