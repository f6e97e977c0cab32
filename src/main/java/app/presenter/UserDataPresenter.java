/*
 * Fetches student data through getStudentData and routes the reply through RxUtils to
 * UserDataObserver, registering the subscription with addDisposable.
 */
package app.presenter;

import app.contract.main.UserDataView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class UserDataPresenter extends BasePresenter<UserDataView> implements app.contract.main.UserDataPresenter {

    @Override
    public void getUserData() {
        addDisposable(ApiRepository.getInstance().getStudentData()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new UserDataObserver(this, view)));
    }
}
