/*
 * Sends the two account-deletion requests through ApiRepository and reports each success to
 * LogoffView. loadData asks for a code, and logoff sends back the code the user typed as captcha.
 * Both chains pass through RxUtils.ioToMain and RxUtils.handleResponse, and their subscriptions go
 * to addDisposable. Only onNext is overridden, so errors are left to ErrorHandlingObserver and the
 * view hears only of success.
 */
package core.app.common.presenter.impl;

import app.net.api.ApiRepository;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import com.selrenix.acekid.entity.LogoffEntity;
import com.selrenix.acekid.entity.SendVCodeEntity;

import core.app.common.contract.view.LogoffView;

/**
 * Presenter for deleting the account: sends a code to the account's phone, then deletes the
 * account with that code.
 */
public class LogoffPresenter extends BasePresenter<LogoffView> {

    public void loadData() {
        addDisposable(ApiRepository.getInstance().getSendVCode()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<SendVCodeEntity>(view) {
                    @Override
                    public void onNext(SendVCodeEntity entity) {
                        view.sendVCodeSuccess(entity);
                    }
                }));
    }

    public void logoff(String captcha) {
        addDisposable(ApiRepository.getInstance().logoff(captcha)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<LogoffEntity>(view) {
                    @Override
                    public void onNext(LogoffEntity entity) {
                        // The returned LogoffEntity is not passed on, since logoffSuccess takes no
                        // argument.
                        view.logoffSuccess();
                    }
                }));
    }
}
