/*
 * Runs the code login flow for the RegisterView. sendCode submits a phone to loginByCode,
 * verifyCode submits the phone and code, and getUserBaseInformation fetches the login message.
 * Each reply goes through RxUtils to its own observer, and each subscription is registered with
 * addDisposable.
 */
package app.presenter;

import app.contract.main.RegisterPresenter;
import app.contract.main.RegisterView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class VerificationPresenter extends BasePresenter<RegisterView> implements RegisterPresenter {

    @Override
    public void sendCode(String phone) {
        addDisposable(ApiRepository.getInstance().loginByCode(phone)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new SendCodeObserver(this, view)));
    }

    /**
     * The code is sent as typed, so any leading zeros a user typed are kept.
     */
    @Override
    public void verifyCode(String phone, String code) {
        addDisposable(ApiRepository.getInstance().verifyLoginCode(phone, code)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new VerifyCodeObserver(this, view)));
    }

    @Override
    public void getUserBaseInformation() {
        // This is the same getUserLoginMsg request that UserInfoPresenter makes, but
        // UserLoginObserver passes only the view to its base, while UserInfoObserver also passes
        // false.
        addDisposable(ApiRepository.getInstance().getUserLoginMsg()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new UserLoginObserver(this, view)));
    }
}
