/*
 * Reads only the is_set_pwd and is_set_babyInfo fields of the login message returned by
 * UserInfoPresenter.getUserInfo and passes them to the UserInfoView. The boolean given to the
 * constructor goes to the ErrorHandlingObserver base.
 */
package app.presenter;

import app.contract.main.UserInfoView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.UserLoginMsgEntity;

class UserInfoObserver extends ErrorHandlingObserver<UserLoginMsgEntity> {
    final UserInfoPresenter presenter;

    UserInfoObserver(UserInfoPresenter presenter, BaseView view, boolean showErrorEnabled) {
        super(view, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(UserLoginMsgEntity userLoginMsgEntity) {
        ((UserInfoView) presenter.view).getUserBaseInformationSuccess(userLoginMsgEntity.is_set_pwd, userLoginMsgEntity.is_set_babyInfo);
    }
}
