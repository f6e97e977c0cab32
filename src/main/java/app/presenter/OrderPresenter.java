package app.presenter;

import app.contract.main.PayPresenter;
import app.contract.main.PayView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

/**
 * Presenter for the payment flow: series detail, payment methods, order creation and order checks
 * for two channels.
 */
public class OrderPresenter extends BasePresenter<PayView> implements PayPresenter {
    @Override
    public void getAliOrder(int seriesId) {
        // The Ali order is created from seriesId; its result goes to AliOrderObserver.
        addDisposable(ApiRepository.getInstance().getAliOrder(seriesId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new AliOrderObserver(this, view)));
    }

    @Override
    public void checkAliOrder(String result) {
        // checkAliOrder calls verifyFirstOrder with the Alipay result, while checkWxOrder calls
        // verifySecondOrder with the purchase code.
        addDisposable(ApiRepository.getInstance().verifyFirstOrder(result)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new AliOrderCheckObserver(this, view)));
    }

    @Override
    public void getPayMethod(int seriesId) {
        addDisposable(ApiRepository.getInstance().getPayMethods(seriesId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new PayMethodObserver(this, view)));
    }

    @Override
    public void getSeriesDetail(String seriesId) {
        addDisposable(ApiRepository.getInstance().getSeriesDetail(seriesId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new SeriesDetailObserver(this, view)));
    }

    @Override
    public void getWxOrder(int seriesId) {
        // The WeChat order is created from the same series id as the Ali order.
        addDisposable(ApiRepository.getInstance().createWxOrder(seriesId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new WxOrderObserver(this, view)));
    }

    @Override
    public void checkWxOrder(String purchaseCode) {
        // The check uses the purchase code from the created order, so it must run after getWxOrder
        // succeeds.
        addDisposable(ApiRepository.getInstance().verifySecondOrder(purchaseCode)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new WxOrderCheckObserver(this, view)));
    }
}
