/*
 * Starts the login screen's two requests: password login and the logged-in user's base
 * information. Each is passed through RxUtils' ioToMain and handleResponse and registered with
 * addDisposable. LoginPswSubscriber and UserLoginMsgSubscriber report the results to the
 * LoginView, and neither is given a toast text or flag.
 */
package app.presenter;

import app.contract.main.LoginView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class LoginPresenter2 extends BasePresenter<LoginView> implements app.contract.main.LoginPresenter {

    /**
     * 使用密码登录
     * @param phone 手机号
     * @param password 密码
     */
    @Override
    public void loginByPassword(String phone, String password) {
        addDisposable(ApiRepository.getInstance().loginByPassword(phone, password)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new LoginPswSubscriber(this, view)));
    }

    /**
     * 获取登陆者的基本信息
     */
    @Override
    public void getUserBaseInformation() {
        addDisposable(ApiRepository.getInstance().getUserLoginMsg()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new UserLoginMsgSubscriber(this, view)));
    }
}
