/*
 * Reads the is_set_pwd and is_set_babyInfo fields of the login message from
 * VerificationPresenter.getUserBaseInformation and passes them to the RegisterView. Errors fall to
 * the ErrorHandlingObserver base, which is built with the view.
 */
package app.presenter;

import app.contract.main.RegisterView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.UserLoginMsgEntity;

class UserLoginObserver extends ErrorHandlingObserver<UserLoginMsgEntity> {
    final VerificationPresenter presenter;

    UserLoginObserver(VerificationPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(UserLoginMsgEntity userLoginMsgEntity) {
        ((RegisterView) presenter.view).getUserBaseInformationSuccess(userLoginMsgEntity.is_set_pwd, userLoginMsgEntity.is_set_babyInfo);
    }
}
