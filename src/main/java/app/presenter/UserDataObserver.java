/*
 * Passes the UserDataEntity loaded by UserDataPresenter.getUserData to the UserDataView's
 * showUserData, with errors handled by the ErrorHandlingObserver base, which is given the view.
 */
package app.presenter;

import app.contract.main.UserDataView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.UserDataEntity;

class UserDataObserver extends ErrorHandlingObserver<UserDataEntity> {
    final UserDataPresenter presenter;

    UserDataObserver(UserDataPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(UserDataEntity userDataEntity) {
        ((UserDataView) presenter.view).showUserData(userDataEntity);
    }
}
