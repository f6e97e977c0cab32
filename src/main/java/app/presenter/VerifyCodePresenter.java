package app.presenter;

import app.contract.main.VerifyCodeView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

/**
 * Presenter for verification-code login; each request is added to the base presenter's
 * disposables.
 */
public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> implements app.contract.main.VerifyCodePresenter {

    /**
     * 使用验证码登录
     * @param phoneCode 手机收到的验证码
     */
    @Override
    public void loginByCode(String phoneCode) {
        // No toast message or flag is passed, so the subscriber's failure handling is whatever
        // ErrorHandlingObserver(view) does by default.
        addDisposable(ApiRepository.getInstance().loginByCode(phoneCode)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new VerifyCodeSubscriber(this, view)));
    }
}
