/*
 * Sends a new password to ApiRepository.setPassword and routes the reply through RxUtils to
 * SetPasswordObserver, registering the subscription with addDisposable.
 */
package app.presenter;

import app.contract.main.PasswordPresenter;
import app.contract.main.PasswordView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class SetPasswordPresenter extends BasePresenter<PasswordView> implements PasswordPresenter {

    @Override
    public void setPassword(String password) {
        // The password is sent without any check on its length or on whether it is empty.
        addDisposable(ApiRepository.getInstance().setPassword(password)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new SetPasswordObserver(this, view)));
    }
}
