/*
 * Sends the phone number to ApiRepository.loginByCode through RxUtils' ioToMain and handleResponse
 * and keeps the subscription with addDisposable. VerifyCodeSubscriber reports success to the
 * VerifyCodeView without any toast settings.
 */
package app.presenter;

import app.contract.main.VerifyCodeView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> implements app.contract.main.VerifyCodePresenter {

    /**
     * 使用验证码登录
     * @param phone 手机号
     */
    @Override
    public void loginByCode(String phone) {
        addDisposable(ApiRepository.getInstance().loginByCode(phone)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new VerifyCodeSubscriber(this, view)));
    }
}
