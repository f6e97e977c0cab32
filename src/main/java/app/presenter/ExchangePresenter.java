/*
 * Sends a voucher code to activateAgentSeries and routes the reply through RxUtils to
 * ExchangeObserver, keeping the subscription through addDisposable.
 */
package app.presenter;

import app.contract.main.ExchangeView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class ExchangePresenter extends BasePresenter<ExchangeView> implements app.contract.main.ExchangePresenter {
    @Override
    public void getExchangeData(String voucherCode) {
        // The voucher code is sent as given, with no trimming and no check for an empty value.
        addDisposable(ApiRepository.getInstance().activateAgentSeries(voucherCode)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ExchangeObserver(this, view)));
    }
}
