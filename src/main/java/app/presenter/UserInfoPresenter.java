/*
 * Requests the user's login message and hands it to UserInfoObserver, registering the subscription
 * with addDisposable.
 */
package app.presenter;

import app.contract.main.UserInfoView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class UserInfoPresenter extends BasePresenter<UserInfoView> implements app.contract.main.UserInfoPresenter {
    @Override
    public void getUserInfo() {
        // showErrorEnabled is fixed to false for this request.
        addDisposable(ApiRepository.getInstance().getUserLoginMsg()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new UserInfoObserver(this, view, false)));
    }
}
