/*
 * Handles the account security screen's two server calls, password change and verification code
 * sending. Each call runs through RxUtils.ioToMain and then handleResponse, is handed to its own
 * observer, and has its subscription registered with addDisposable.
 */
package app.presenter;

import app.contract.main.AccountSecurityView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class AccountSecurityPresenter extends BasePresenter<AccountSecurityView> implements app.contract.main.AccountSecurityPresenter {
    @Override
    public void changePsw(String captcha, String password) {
        // The captcha and new password are sent without local checks, such as length.
        addDisposable(ApiRepository.getInstance().changePassword(captcha, password)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ChangePswObserver(this, view)));
    }

    @Override
    public void sendVCode() {
        // Takes no arguments, so the request comes from getSendVCode alone and its reply reaches
        // SendVCodeObserver.
        addDisposable(ApiRepository.getInstance().getSendVCode()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new SendVCodeObserver(this, view)));
    }
}
