/*
 * Fetches feedback data from ApiRepository and hands it to ConnectImgObserver, whose subscription
 * is registered with addDisposable.
 */
package app.presenter;

import app.contract.main.ConnectImgPresenter;
import app.contract.main.ConnectImgView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class ConnectPresenter extends BasePresenter<ConnectImgView> implements ConnectImgPresenter {
    @Override
    public void getConnectImg() {
        // showErrorEnabled is fixed to false here, unlike the presenters that let their callers
        // choose it.
        addDisposable(ApiRepository.getInstance().getFeedback()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ConnectImgObserver(this, view, false)));
    }
}
