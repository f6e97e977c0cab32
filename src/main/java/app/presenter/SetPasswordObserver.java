/*
 * Tells the PasswordView that the password was set once SetPasswordPresenter.setPassword returns,
 * ignoring what the entity contains. Errors are handled by the ErrorHandlingObserver base, which
 * receives only the view.
 */
package app.presenter;

import app.contract.main.PasswordView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.LoginSetPasswordActivityEntity;

class SetPasswordObserver extends ErrorHandlingObserver<LoginSetPasswordActivityEntity> {
    final SetPasswordPresenter presenter;

    SetPasswordObserver(SetPasswordPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginSetPasswordActivityEntity loginSetPasswordActivityEntity) {
        ((PasswordView) presenter.view).setPasswordSuccess();
    }
}
