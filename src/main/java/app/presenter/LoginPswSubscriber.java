/*
 * Hands only the token of a successful password login to the LoginPresenter2 view's
 * loginByPswSuccess. It uses the base observer's view-only constructor, so no toast text or flag
 * is set.
 */
package app.presenter;

import app.contract.main.LoginView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.LoginByPswEntity;

class LoginPswSubscriber extends ErrorHandlingObserver<LoginByPswEntity> {

    final LoginPresenter2 presenter;

    LoginPswSubscriber(LoginPresenter2 presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginByPswEntity loginByPswEntity) {
        ((LoginView) presenter.view).loginByPswSuccess(loginByPswEntity.token);
    }
}
