/*
 * Reduces the user-info reply to its two flags, is_set_pwd and is_set_babyInfo, and passes them in
 * that order to LoginView.getUserBaseInformationSuccess. No other field of the entity reaches the
 * view.
 */
package app.presenter;

import app.contract.main.LoginView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.UserLoginMsgEntity;

class UserLoginMsgSubscriber extends ErrorHandlingObserver<UserLoginMsgEntity> {

    final LoginPresenter2 presenter;

    UserLoginMsgSubscriber(LoginPresenter2 presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(UserLoginMsgEntity userLoginMsgEntity) {
        ((LoginView) presenter.view).getUserBaseInformationSuccess(userLoginMsgEntity.is_set_pwd, userLoginMsgEntity.is_set_babyInfo);
    }
}
